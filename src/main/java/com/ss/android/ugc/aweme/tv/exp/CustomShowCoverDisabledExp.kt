/*
 * Reads disable_custom_show_cover on each call and reports the feature disabled only when the
 * value is exactly 1; ExpSwitchGate is not consulted here.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：disable_custom_show_cover
 *
 * 是否禁用Custom.showCover
 *
 * AB Key: disable_custom_show_cover
 * 取值类型: Int
 */
object CustomShowCoverDisabledExp {

    @JvmStatic
    fun isCustomShowCoverDisabled(): Boolean {
        return AbMock.getInstance().getInt(
            true,
            /* key = */ "disable_custom_show_cover",
            31744,
            0
        ) == 1
    }
}
