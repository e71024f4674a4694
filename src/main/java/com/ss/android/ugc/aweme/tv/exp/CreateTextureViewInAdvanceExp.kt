/*
 * Decides whether to create the TextureView in advance: it is false while ExpSwitchGate is active,
 * which skips the AbMock read, and otherwise true only if enable_create_textureview_in_advance
 * reads 1.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：enable_create_textureview_in_advance
 *
 * 是否提前创建TextureView
 *
 * AB Key: enable_create_textureview_in_advance
 * 取值类型: Int
 */
object CreateTextureViewInAdvanceExp {

    @JvmStatic
    fun isTextureViewInAdvanceEnabled(): Boolean {
        return !ExpSwitchGate.active() && AbMock.getInstance().getInt(
            true,
            /* key = */ "enable_create_textureview_in_advance",
            31744,
            0
        ) == 1
    }
}
