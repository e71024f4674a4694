/*
 * Reads the enable_login_modal_redesign key on each call, defaulting to false, separately from the
 * new-design key.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：enable_login_modal_redesign
 *
 * AB Key: enable_login_modal_redesign
 * 取值类型: boolean
 */
object LoginModalRedesignExp {

    @JvmStatic
    fun isLoginModalRedesignEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            /* key = */ "enable_login_modal_redesign",
            31744,
            false
        )
    }
}
