/*
 * Forwards each request unchanged, whatever DebugFlags.isEnabled() returns.
 */
package com.ss.android.ugc.aweme.net.debug

import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z

class InjectLongTermSessionInterceptor : a_2 {
    override fun intercept(chain: a_2.a_3): z<*>? {
        DebugFlags.isEnabled()
        return chain.a(chain.a())
    }
}
