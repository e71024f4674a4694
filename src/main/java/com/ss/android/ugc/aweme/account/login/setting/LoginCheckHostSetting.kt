/*
 * Exposes the login host configuration kept under the tv_login_host_check settings key.
 */
package com.ss.android.ugc.aweme.account.login.setting

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object LoginCheckHostSetting {
    val DEFAULT: LoginHostConfig = LoginHostConfig()

    @JvmStatic
    val loginCheckHostSetting: LoginHostConfig
        get() {
            // A null result falls back to a new default-valued config, so callers never receive
            // null.
            return SettingsManager.a().a("tv_login_host_check", LoginHostConfig::class.java, DEFAULT) ?: LoginHostConfig()
        }

}
