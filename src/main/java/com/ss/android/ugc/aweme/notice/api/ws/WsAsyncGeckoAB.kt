/*
 * Pairs the key "ws_async_get_gecko" with two boolean constants; here a = true sits on DISABLE,
 * whose value is false.
 */
package com.ss.android.ugc.aweme.notice.api.ws

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "ws_async_get_gecko")
object WsAsyncGeckoAB {
    @b_2(a = true)
    const val DISABLE = false

    @b_2
    const val ENABLE = true
}
