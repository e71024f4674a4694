/*
 * Base callback for the OTP check: it sends failed responses to onError and turns a successful
 * JSON answer into a CheckOtpCodeResponse for onOtpChecked. Subclasses implement onOtpChecked and
 * may override onError.
 */
package com.ss.android.ugc.aweme.tv.account.business.response.callback

import com.bytedance.sdk.account.api.response.ResponseCallback
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.bytedance.sdk.account.api.response.BaseResponse2
import com.bytedance.sdk.account.core.JsonParsers
import com.ss.android.ugc.aweme.tv.account.business.response.model.CheckOtpCodeResponse
import org.json.JSONObject

abstract class CheckOtpCallback : ResponseCallback<UserInfoResponse>() {
  final override fun onResult(response: UserInfoResponse?) {
    // A failed call goes to onError with its error code; only an answer is parsed.
    if (response == null || !response.success) {
      // A null response is reported with error code -1, as there is no response to read a code
      // from.
      onError(response, response?.errorCode ?: -1)
      return
    }
    handleResponse(response as UserInfoResponse?)
  }

  private fun handleResponse(response: UserInfoResponse?) {
    val resultData = parseCheckOtpResponse(response)
    onOtpChecked(resultData)
  }

  /**
   * Does nothing by default, so failures are ignored unless a subclass overrides it.
   */
  open fun onError(response: UserInfoResponse?, errorCode: Int) {}

  protected abstract fun onOtpChecked(resultData: CheckOtpCodeResponse)

  companion object {
    // optString returns an empty string for a missing key, so these fields are null only when the
    // response or its json is null.
    private fun parseCheckOtpResponse(response: UserInfoResponse?): CheckOtpCodeResponse {
      return CheckOtpCodeResponse().apply {
        token = response?.json?.optString("token")
        appName = response?.json?.optString("app_name")
        webName = response?.json?.optString("web_name")
        otp = response?.json?.optString("otp")
        loginCode = response?.json?.optString("login_code")
        description = response?.json?.optString("description")
        captcha = response?.json?.optString("captcha")
        status = response?.json?.optString("status")
        redirectUrl = response?.json?.optString("redirect_url")
        clientSecret = response?.json?.optString("client_secret")
        // When present, user_data is wrapped as the value of a data key and passed with the raw
        // object to the SDK parser; without it userInfo stays null.
        response?.json?.optJSONObject("user_data")?.let {
          userInfo = JsonParsers.LoginResultParser.parse(JSONObject().apply {
            put("data", it)
          }, it)
        }
      }
    }
  }
}
