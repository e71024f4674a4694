/*
 * Holds the relative passport paths for requesting an OTP, checking an OTP and checking a QR
 * connect.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal

object ApiPaths {

	val otpPath = "/passport/mobile/get_otp/"

	val checkOtpPath = "/passport/mobile/check_otp/"

	val checkQrconnectPath = "/passport/mobile/check_qrconnect/"
}
