/*
 * Returns the enable_player_preload_for_splash AbMock flag, but false whenever
 * ExpSwitchGate.isEnabled() is true.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.splash.SplashVariants

object PlayerPreloadSplashExp {
    @JvmStatic
    fun isPlayerPreloadForSplashEnabled(): Boolean {
        if (ExpSwitchGate.isEnabled()) return false
        // This is the opposite splash condition to PlayerPreloadFeedExp, so the two are never both
        // true while hasVideoSplash() stays the same.
        if (!SplashVariants.hasVideoSplash()) return false

        return AbMock.getInstance().getBoolean(
            true, "enable_player_preload_for_splash", 31744, false
        )
    }
}
