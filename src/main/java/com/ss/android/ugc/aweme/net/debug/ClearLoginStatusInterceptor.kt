/*
 * Forwards each request down the chain unchanged, whatever DebugFlags.isEnabled() returns.
 */
package com.ss.android.ugc.aweme.net.debug

import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z

class ClearLoginStatusInterceptor : a_2 {

    private var tokens = listOf("x-tt-token")

    override fun intercept(chain: a_2.a_3): z<*>? {
        DebugFlags.isEnabled()
        return chain.a(chain.a())
    }
}
