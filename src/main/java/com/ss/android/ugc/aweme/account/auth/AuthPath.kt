package com.ss.android.ugc.aweme.account.auth

/**
 * The sign-in callback paths a login or account switch lands on. [value] is the path that URLs
 * are built with and the "source" that analytics reports (SessionIdReporter).
 */
enum class AuthPath(val value: String) {
    LOGIN_SUCCESS("/passport/tv/login_success/"),
    LOGIN_SUCCESS_V2("/passport/tv/login_success/v2/"),
    SWITCH_AUTH_CALLBACK("/passport/tv/switch_auth/callback/")
}
