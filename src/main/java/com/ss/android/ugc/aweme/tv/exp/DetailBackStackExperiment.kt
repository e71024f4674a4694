package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A detail feed opened from a profile goes back to that profile through the back stack instead of a new profile page.
 * Off by default; read anew on each call.
 */
object DetailBackStackExperiment {
    @JvmStatic
    fun isEnabled(): Boolean = AbMock.getInstance().getBoolean(true, "tv_detail_back_stack", 31744, false)
}
