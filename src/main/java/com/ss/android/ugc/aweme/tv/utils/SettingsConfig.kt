/*
 * Loads the login polling config from the settings store once, on first access. If the lookup
 * returns null, the default instance is used.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object SettingsConfig {

    val DEFAULT_CONFIG = LoginPollingConfig()

    val settings by lazy {
        val settings = SettingsManager.a().a(
            "tiktok_android_tv_settings_config",
            LoginPollingConfig::class.java,
            DEFAULT_CONFIG
        ) as LoginPollingConfig?
        settings ?: DEFAULT_CONFIG
    }

}
