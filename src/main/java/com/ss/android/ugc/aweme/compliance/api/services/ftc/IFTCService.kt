/*
 * Contract that decides for each URL whether to intercept a request, and switches third-party SDKs
 * off and on.
 */
package com.ss.android.ugc.aweme.compliance.api.services.ftc

import com.ss.android.ugc.aweme.compliance.api.model.InterceptResult

interface IFTCService {
    fun shouldInterceptRequest(url: String): InterceptResult

    fun disableThirdPartySDK()

    fun enableThirdPartySDK()
}
