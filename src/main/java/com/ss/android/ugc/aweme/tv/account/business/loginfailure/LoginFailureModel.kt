/*
 * Carries one failed login's method type, error code and optional reason text.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginfailure

data class LoginFailureModel(
    val loginMethodType: Int,
    val errorCode: Int,
    val failureReason: String?
)
