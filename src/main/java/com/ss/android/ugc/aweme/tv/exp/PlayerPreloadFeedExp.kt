/*
 * Gates feed preloading: false when ExpSwitchGate is enabled or SplashVariants.hasVideoSplash() is
 * true, otherwise the enable_player_preload_for_feed AbMock flag.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.splash.SplashVariants

object PlayerPreloadFeedExp {
    @JvmStatic
    fun isPlayerPreloadForFeedEnabled(): Boolean {
        if (ExpSwitchGate.isEnabled()) return false
        if (SplashVariants.hasVideoSplash()) return false

        return AbMock.getInstance().getBoolean(
            true, "enable_player_preload_for_feed", 31744, false
        )
    }
}
