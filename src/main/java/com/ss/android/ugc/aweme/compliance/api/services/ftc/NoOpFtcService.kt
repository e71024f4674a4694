/*
 * IFTCService that does nothing: every URL gets InterceptResult(false), and the enable and disable
 * calls have empty bodies.
 */
package com.ss.android.ugc.aweme.compliance.api.services.ftc

import com.ss.android.ugc.aweme.compliance.api.model.InterceptResult

class NoOpFtcService : IFTCService {
    override fun shouldInterceptRequest(url: String): InterceptResult {
        return InterceptResult(false)
    }

    override fun disableThirdPartySDK() {
    }

    override fun enableThirdPartySDK() {
    }
}
