/*
 * Returns enable_login_auth_page_et, read from AbMock the first time and then served from a
 * volatile cache, with false as the default.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B试验：enable_login_auth_page_et
 *
 * 首次读取后缓存取值。
 */
object LoginAuthPageEtExp {

    @Volatile
    private var _lazy: Boolean? = null
    private val lazy: Boolean
        get() {
            // The second null check inside synchronized stops a thread that waited for the lock
            // from reading AbMock again.
            return _lazy ?: synchronized(this) {
                _lazy ?: AbMock.getInstance().getBoolean(
                    true,
                    /* key = */ "enable_login_auth_page_et",
                    31744,
                    false
                ).also { _lazy = it }
            }
        }

    fun isLoginAuthPageEtEnabled(): Boolean {
        return lazy
    }
}
