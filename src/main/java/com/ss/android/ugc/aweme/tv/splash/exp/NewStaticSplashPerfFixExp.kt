/*
 * Reports whether the static splash performance fix experiment is on, reading its boolean flag
 * through the inherited printBoolean wrapper.
 */
package com.ss.android.ugc.aweme.tv.splash.exp

import com.bytedance.ies.abmock.c_2 as AbMockC2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger

object NewStaticSplashPerfFixExp : StartupExpLogger() {
    const val DEFAULT_GROUP = false

    //true if static splash perf fix enabled
    fun isEnabled(): Boolean {
        return printBoolean("NewStaticSplashPerfFixExp") {
            // DEFAULT_GROUP (false) is passed with the key.
            AbMockC2.a().a(true, "tv_android_startup_static_splash_perf_opt", 31744, DEFAULT_GROUP)
        }
    }
}
