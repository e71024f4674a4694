package com.ss.android.ugc.aweme.utils

import com.bytedance.common.jato.JatoXL

object JatoPriority {

    /**
     * Lets Java callers write JatoPriority.raisePriority() without INSTANCE.
     */
    @JvmStatic
    fun raisePriority() {
        // -20 is the highest thread priority
        JatoXL.setPriority(-20)
    }
}
