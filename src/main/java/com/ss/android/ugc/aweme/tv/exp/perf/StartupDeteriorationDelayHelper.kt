/*
 * Reads startup delays from StartupDeteriorationExpV2 on every access, and nothing is cached.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

object StartupDeteriorationDelayHelper {
    @JvmStatic
    val appLaunchToSplashStartDelay: Long
        get() = StartupDeteriorationExpV2.delayTime().appLaunchToSplashStartDelay

    @JvmStatic
    val splashStartToSplashEndDelay: Long
        get() = when {
            // A nonzero V2 value wins. When V2 gives 0, the value falls back to
            // StartupDeteriorationExp.delayTime(), so for this delay only, 0 in V2 means unset.
            StartupDeteriorationExpV2.delayTime().splashStartToSplashEndDelay != 0L ->
                StartupDeteriorationExpV2.delayTime().splashStartToSplashEndDelay
            else -> StartupDeteriorationExp.delayTime()
        }

    @JvmStatic
    val splashEndToFirstVideoDelay: Long
        get() = StartupDeteriorationExpV2.delayTime().splashEndToFirstVideoDelay
}
