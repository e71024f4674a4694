/*
 * Returns the enable_login_new_url flag, queried on every call with no caching.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

object LoginNewUrlExp {
    @JvmStatic
    fun isLoginNewUrlEnabled(): Boolean {
        return c_2.a().a(
            true,
            "enable_login_new_url",
            31744,
            false
        )
    }
}
