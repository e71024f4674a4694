package com.ss.android.ugc.aweme.account.auth

import android.os.Bundle
import com.bytedance.sdk.account.data.LoginResultData

/**
 * Applies the auth step's answer to a login result: the standardized names it carries
 * ("screen_name", "avatar_url") replace the login's own; other fields are kept.
 */
object AuthResultHandler {
    @JvmStatic
    fun <T : LoginResultData> handle(loginResult: T, authResult: Bundle?): T {
        authResult ?: return loginResult
        authResult.getString("screen_name")?.takeIf { it.isNotEmpty() }?.let { loginResult.screenName = it }
        authResult.getString("avatar_url")?.takeIf { it.isNotEmpty() }?.let { loginResult.avatarUrl = it }
        return loginResult
    }
}
