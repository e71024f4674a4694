package com.ss.android.ugc.aweme.tv.account.business.login

import com.bytedance.sdk.account.api.model.AuthInfoResponse
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.bytedance.sdk.account.login.LoginResultData
import com.ss.android.ugc.aweme.tv.account.business.api.VerifyResponse

/**
 * Only the first three methods must be implemented; the others default to doing nothing.
 */
interface LoginCallback {
    fun onLoginSuccess(loginResult: LoginResultData?)
    fun onFinish()
    fun onCancel()

    fun onMessage(s: String?) {}

    // otp
    fun onPhoneCode(s: String?) {}

    fun onQrCode(s: String?) {}

    fun onWebsite(s: String?) {}

    /**
     * LoginOtpHandler passes on the Int it received in the check callback's onError.
     */
    fun onResponse(userInfoResponse: UserInfoResponse?, i: Int) {}

    fun onSendResponse(authInfoResponse: AuthInfoResponse?, i: Int) {}

    fun onError(i: Int, verifyResponse: VerifyResponse?, i2: Int) {}
}
