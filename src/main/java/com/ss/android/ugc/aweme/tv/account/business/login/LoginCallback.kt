/*
 * Receives the events of a TV login flow: three required methods report success, finish and
 * cancel, while optional hooks deliver codes, messages and responses with error codes.
 */
package com.ss.android.ugc.aweme.tv.account.business.login

import com.bytedance.sdk.account.api.model.AuthInfoResponse
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.bytedance.sdk.account.login.LoginResultData
import com.ss.android.ugc.aweme.tv.account.business.api.VerifyResponse

interface LoginCallback {
    fun onLoginSuccess(loginResult: LoginResultData?)
    fun onFinish()
    fun onCancel()

    /**
     * Every hook from here down has an empty default body, so implementers override only the
     * events they need.
     */
    fun onMessage(message: String?) {}

    // otp
    fun onPhoneCode(code: String?) {}

    fun onQrCode(qrcode: String?) {}

    fun onWebsite(website: String?) {}

    fun onResponse(userInfoResponse: UserInfoResponse?, errorCode: Int) {}

    fun onSendResponse(authInfoResponse: AuthInfoResponse?, errorCode: Int) {}

    fun onError(step: Int, verifyResponse: VerifyResponse?, errorCode: Int) {}
}
