/*
 * Reads enable_login_modal_new_design as a boolean on each call, defaulting to false, with no
 * caching and no ExpSwitchGate check.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：enable_login_modal_new_design
 *
 * 登录页设计实验
 *
 * AB Key: enable_login_modal_new_design
 * 取值类型: boolean
 */
object LoginModalNewDesignExp {

    @JvmStatic
    fun isLoginModalNewDesignEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            /* key = */ "enable_login_modal_new_design",
            31744,
            false
        )
    }
}
