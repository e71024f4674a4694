/*
 * Base callback for sending an OTP: failures go to onError, and a successful answer is read into
 * the seven OtpBaseResponse fields for onOtpSent.
 */
package com.ss.android.ugc.aweme.tv.account.business.response.callback

import com.bytedance.sdk.account.api.response.ResponseCallback
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.bytedance.sdk.account.api.response.BaseResponse2
import com.ss.android.ugc.aweme.tv.account.business.response.model.OtpBaseResponse

/**
 * Turns the raw response into OtpBaseResponse. Subclasses only implement onOtpSent.
 */
abstract class OtpSendCallback : ResponseCallback<UserInfoResponse>() {
  final override fun onResult(response: UserInfoResponse?) {
    // A failed call goes to onError with its error code; only an answer is parsed.
    if (response == null || !response.success) {
      // A null response is reported with error code -1.
      onError(response, response?.errorCode ?: -1)
      return
    }
    handleResponse(response as UserInfoResponse?)
  }

  private fun handleResponse(response: UserInfoResponse?) {
    val resultData = parseSendOtpResponse(response)
    onOtpSent(resultData)
  }

  /**
   * No-op by default; override it to observe failed sends.
   */
  open fun onError(response: UserInfoResponse?, errorCode: Int) {}

  protected abstract fun onOtpSent(resultData: OtpBaseResponse)

  companion object {
    // Reads only the base keys, unlike the OTP-check parser; missing keys become empty strings
    // through optString, and every field stays null when json is null.
    private fun parseSendOtpResponse(response: UserInfoResponse?): OtpBaseResponse {
      return OtpBaseResponse().apply {
        token = response?.json?.optString("token")
        appName = response?.json?.optString("app_name")
        webName = response?.json?.optString("web_name")
        otp = response?.json?.optString("otp")
        loginCode = response?.json?.optString("login_code")
        description = response?.json?.optString("description")
        captcha = response?.json?.optString("captcha")
      }
    }
  }
}
