package com.ss.android.ugc.aweme.account

import com.bytedance.ies.abmock.SettingsManager

/**
 * Whether the sign-in callbacks use the app's own auth landing pages (AuthUrlBuilder with an
 * AuthPath) instead of the URL the passport returned: the server setting "tv_account_auth_url",
 * off by default.
 */
object AccountFlags {
    private const val KEY = "tv_account_auth_url"

    @JvmStatic
    fun isEnabled(): Boolean = SettingsManager.a().a(KEY, false)
}
