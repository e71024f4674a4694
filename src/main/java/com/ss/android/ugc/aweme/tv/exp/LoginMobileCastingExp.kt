/*
 * Exposes the raw integer mode of enable_login_mobile_casting as a static property whose getter
 * reads AbMock on every access and yields 0 by default.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：enable_login_mobile_casting
 *
 * AB Key: enable_login_mobile_casting
 * 取值类型: Int
 */
object LoginMobileCastingExp {

    @JvmStatic
    val loginMobileCastingMode: Int get() {
        return AbMock.getInstance().getInt(
            true,
            /* key = */ "enable_login_mobile_casting",
            31744,
            0
        )
    }
}
