/*
 * Handles ban-related error codes in a response handler chain. Code 9 triggers an appeal-status
 * check and code 14 posts a ban type; both return ChainResult(true, false). Every other code, and
 * a missing parsed response or error info, returns DEFAULT_RESULT.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain

import com.bytedance.retrofit2.Response
import com.bytedance.retrofit2.client.Request
import com.ss.android.ugc.aweme.tv.account.business.ban.BannedDialogFragment
import com.ss.android.ugc.aweme.lancet.ssretrofitchain.RetrofitChain.DEFAULT_RESULT

class AccountEventHandler(next: ChainHandler?) : ChainHandler(next) {
    
    override fun handle(parsed: ParsedResponse?, request: Request?, response: Response<*>?): ChainResult {
        // A null parsed response or null errorInfo makes both flags false, so the handler falls
        // through to DEFAULT_RESULT.
        val is9 = parsed?.errorInfo?.errorCode == 9
        val is14 = parsed?.errorInfo?.errorCode == 14
        
        if (is9) {
            BannedDialogFragment.checkAppealStatus()
            return ChainResult(true, false)
        }
        
        if (is14) {
            // with puts BannedDialogFragment in scope so its String extension postBanType can be
            // called on this receiver.
            with(BannedDialogFragment) { "".postBanType() }
            return ChainResult(true, false)
        }
        
        return DEFAULT_RESULT
    }
}
