/*
 * Reads enable_login_expiration_extension on each call with default false, with no caching and no
 * ExpSwitchGate check.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：enable_login_expiration_extension
 *
 * 是否开启登录态过期延长有效期实验
 *
 * AB Key: enable_login_expiration_extension
 * 取值类型: Boolean
 */
object LoginExpirationExtensionExp {

    @JvmStatic
    fun isLoginExpirationExtensionEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            /* key = */ "enable_login_expiration_extension",
            31744,
            false
        )
    }
}
