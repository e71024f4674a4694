package com.ss.android.ugc.aweme.utils

import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z

/**
 * Wrap interceptor for the user-id parameters of API calls. The backend of this build takes the
 * ids the app sends as they are, so requests pass through unchanged.
 */
class SecUidInterceptorTTNet : a_2 {
    override fun intercept(chain: a_2.a_3): z<*>? = chain.a(chain.a())
}
