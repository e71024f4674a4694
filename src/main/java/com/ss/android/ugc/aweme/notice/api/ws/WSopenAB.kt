/*
 * Declares two boolean constants under the key "async_ws_open"; only ENABLE, whose value is true,
 * carries a = true.
 */
package com.ss.android.ugc.aweme.notice.api.ws

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "async_ws_open")
object WSopenAB {
    @b_2(a = true)
    const val ENABLE = true

    @b_2
    const val DISABLE = false
}
