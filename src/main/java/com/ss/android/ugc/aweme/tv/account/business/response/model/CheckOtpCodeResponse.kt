/*
 * Result of an OTP check: the base fields plus status, redirect URL, login data and client secret;
 * generated equality compares only these four.
 */
package com.ss.android.ugc.aweme.tv.account.business.response.model

import com.bytedance.sdk.account.user.LoginResultData

data class CheckOtpCodeResponse(
    var status: String? = null,
    var redirectUrl: String? = null,
    var userInfo: LoginResultData? = null,
    var clientSecret: String? = null,
) : OtpBaseResponse()
