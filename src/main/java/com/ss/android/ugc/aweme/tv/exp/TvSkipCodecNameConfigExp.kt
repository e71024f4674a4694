/*
 * Uses the same gating as the feed preload check: false when ExpSwitchGate is enabled or
 * SplashVariants reports a video splash, otherwise the tv_skip_get_codec_name_config_exp_v4 AbMock
 * flag.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.splash.SplashVariants

object TvSkipCodecNameConfigExp {
    @JvmStatic
    fun isTvSkipCodecNameConfigEnabled(): Boolean {
        if (ExpSwitchGate.isEnabled()) return false
        if (SplashVariants.hasVideoSplash()) return false

        return AbMock.getInstance().getBoolean(
            true,
            "tv_skip_get_codec_name_config_exp_v4",
            31744,
            false
        )
    }
}
