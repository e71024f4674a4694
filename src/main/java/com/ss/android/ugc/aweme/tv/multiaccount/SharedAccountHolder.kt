package com.ss.android.ugc.aweme.tv.multiaccount

import com.bytedance.sdk.account.model.LoginResultData

object SharedAccountHolder {
    // Fallback login result for responses that carry none.
    private val sharedAccount = LoginResultData()

    /**
     * Always returns the same instance; callers compare against it to spot the fallback.
     */
    fun getSharedAccount() = sharedAccount
}
