package com.ss.android.ugc.aweme.base.event

/**
 * Posted after the user logged in again (after a captcha or the login page); message is the text of
 * the request that asked for it, if any.
 */
class LoginEvent @JvmOverloads constructor(val message: String? = null)
