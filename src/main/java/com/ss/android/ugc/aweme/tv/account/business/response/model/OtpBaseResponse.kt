/*
 * Mutable holder for the fields both OTP parsers fill; every field starts null, and equality is by
 * identity since this is no data class.
 */
package com.ss.android.ugc.aweme.tv.account.business.response.model

open class OtpBaseResponse(
    var token: String? = null,
    var appName: String? = null,
    var webName: String? = null,
    var otp: String? = null,
    var loginCode: String? = null,
    var description: String? = null,
    var captcha: String? = null,
)
