/*
 * Reports whether the new video splash experiment flag is on.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2

object StartupOptNewVideoSplashExp {
    const val ENABLE = true
    const val DISABLE = false

    //true if new video splash enable
    fun isEnabled(): Boolean {
        // Passes DISABLE (false) along with the experiment key.
        return c_2.a().a(true, "startup_opt_splash_new_video", 31744, DISABLE)
    }
}
