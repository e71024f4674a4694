/*
 * Drives the TV login flow: it asks the account SDK for a QR code, requests and verifies one-time
 * passwords against hosts chosen by a numeric host index, and keeps two locally generated codes.
 * refreshCode stores a fresh code in qrCode or smsToken, and matchesCode compares input against
 * the stored one. verifyOtp reads smsToken as client_secret, so the order of refreshCode(1) and
 * verifyOtp decides whether the secret is sent. The companion builds host-specific URLs and
 * reports an analytics event before each verification-code request.
 */
package com.ss.android.ugc.aweme.tv.account.business.login2

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.sdk.account.QrLoginServices
import com.bytedance.sdk.account.api.response.ResponseCallback
import com.bytedance.sdk.account.api.listener.ScopeListener
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.bytedance.sdk.account.core.AccountDbHelper
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.tv.account.business.setting.LoginCheckHostSetting
import com.ss.android.ugc.aweme.tv.account.business.api.AccountApi
import com.ss.android.ugc.aweme.tv.account.business.api.VerificationRequester
import com.ss.android.ugc.aweme.tv.account.business.api.VerifyResponse
import com.ss.android.ugc.aweme.tv.account.business.login3.PassportBypassRequest
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.ApiPaths
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CodeGenerator
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.exp.LoginExpirationExtensionExp

class AccountLoginManager : BaseModel() {
  /**
   * Built on first use, so the QR service is looked up only when requestQrCode first runs.
   */
  private val accountService by lazy { QrLoginServices.getApi() }
  /**
   * Fetched when the manager is constructed; requestOtp sends its requests through it.
   */
  private val accountApi = AccountDbHelper.getAccountApi()
  /**
   * Written only by refreshCode; null until a code of any type other than 1 has been generated.
   */
  var qrCode: String? = null
    private set
  /**
   * Written only by refreshCode(1) and read by verifyOtp and matchesCode(1).
   */
  var smsToken: String? = null
    private set

  companion object {
    /**
     * Returns the first URL of the result for this size and user, or null when any link of the
     * chain is null, the list is empty, or fetchResult throws any Exception.
     */
    fun getThumbnailUrl(size: Int, userId: String): String? {
      return try {
        AccountApi.fetchResult(size, userId).urlModel?.urlList?.firstOrNull()
      } catch (e: Exception) {
        null
      }
    }

    fun sendVerificationCode(
        token: String?,
        phoneNumberType: Int,
        response: ResponseCallback<VerifyResponse>,
        trackKey: String?,
        recipient: String?
    ) {
      // Region tag reported with the event for the given login host index
      val countryCode = when (phoneNumberType) {
        // An index outside 1 to 5 reports an empty tag but still requests with that same index.
        1 -> "VA"
        2 -> "TTP"
        3 -> "GCP"
        4 -> "EU_TTP"
        5 -> "EU_TTP2"
        else -> ""
      }
      // Null recipient or trackKey is reported as an empty string, so the event never gets a null
      // value.
      EventLogger.reportQrCodeApiCalled(recipient.orEmpty(), trackKey.orEmpty(), countryCode)
      // The URL is the host for phoneNumberType followed by the check path; a null token is sent
      // as an empty string.
      VerificationRequester.newRequest(
          AppContextHolder.getContext(),
          ApiPaths.checkQrconnectPath.isHostMatch(phoneNumberType), token.orEmpty(), TV_BASE_URL, response
      ).execute()
    }

    /**
     * Prefixes the receiver path with the host configured for the index; for example, if
     * getHost(2) returned a host h, "/check".isHostMatch(2) is h immediately followed by "/check".
     */
    fun String.isHostMatch(phoneNumberType: Int): String =
        LoginCheckHostSetting.getLoginCheckHostSetting().getHost(phoneNumberType) + this

    /**
     * Given as the next or redirect target in every request this class sends.
     */
    private const val TV_BASE_URL = "https://portal.example"
  }

  fun requestQrCode(scopeListener: ScopeListener) {
    // With the experiment on, the QR request carries use_long_expiration=true; otherwise the plain
    // fetch is used.
    if (LoginExpirationExtensionExp.isLoginExpirationExtensionEnabled()) {
      val args = LinkedHashMap<String, String>()
      args["use_long_expiration"] = "true"
      accountService.fetchQrCodeWithParams(TV_BASE_URL, 0, "", args, scopeListener)
    } else {
      accountService.fetchQrCode(TV_BASE_URL, scopeListener)
    }
  }

  fun requestOtp(response: ResponseCallback<UserInfoResponse>) {
    // Both branches post to API_HOST plus the OTP path with next set; they differ only in the
    // long-expiration flag.
    if (LoginExpirationExtensionExp.isLoginExpirationExtensionEnabled()) {
      val url = ApiConfig.API_HOST + ApiPaths.otpPath
      val params = HashMap<String, String>()
      params["next"] = TV_BASE_URL
      params["use_long_expiration"] = "true"
      accountApi.sendRequest(url, params, response)
    } else {
      val url = ApiConfig.API_HOST + ApiPaths.otpPath
      val params = HashMap<String, String>()
      params["next"] = TV_BASE_URL
      accountApi.sendRequest(url, params, response)
    }
  }

  /**
   * Unlike requestOtp, the URL depends on the host index, and the call goes through
   * PassportBypassRequest instead of accountApi.
   */
  fun verifyOtp(otp: String?, phoneNumberType: Int, response: ResponseCallback<UserInfoResponse>) {
    val url = ApiPaths.checkOtpPath.isHostMatch(phoneNumberType)
    val params = HashMap<String, String>().apply {
      this["next"] = TV_BASE_URL
      // Left out until refreshCode(1) has run.
      smsToken?.let { this["client_secret"] = it }
      // A null otp leaves the key out rather than sending an empty value.
      otp?.let { this["otp"] = it }
    }
    PassportBypassRequest.create(url, params, response, true).execute()
  }

  /**
   * Delegates unchanged to verifyOtp, so both names send the same request.
   */
  fun checkOtp(otp: String?, phoneNumberType: Int, response: ResponseCallback<UserInfoResponse>) =
      verifyOtp(otp, phoneNumberType, response)

  fun refreshCode(codeType: Int) {
    // Type 1 refreshes smsToken; every other value, not only 0, refreshes qrCode.
    if (codeType == 1) {
      smsToken = CodeGenerator.generateCode()
    } else {
      qrCode = CodeGenerator.generateCode()
    }
  }

  /**
   * Type 0 checks qrCode and type 1 checks smsToken; any other type returns false, even one that
   * refreshCode wrote into qrCode. Before any refresh the stored code is null, so a null input
   * matches it.
   */
  fun matchesCode(codeType: Int, code: String?): Boolean {
    if (codeType == 0) {
      StringBuilder("qrcode: ").append(qrCode).append(' ').append(code)
      return qrCode == code
    }
    if (codeType == 1) {
      return smsToken == code
    }
    return false
  }
}
