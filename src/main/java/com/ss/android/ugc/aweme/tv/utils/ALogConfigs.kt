/*
 * Reads the log feedback and crash settings from the settings store once, on first use. If the
 * lookup yields null, the default config is used instead, and the two checks read its flags.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object ALogConfigs {

    val DEFAULT_CONFIG = CrashFeedbackConfig()

    /**
     * This is built lazily, so the settings lookup runs only on first access and the result is
     * cached for the life of the process.
     */
    val settings by lazy {
        val settings = SettingsManager.a().a(
            "tiktok_android_tv_alog_config",
            CrashFeedbackConfig::class.java,
            DEFAULT_CONFIG
        ) as CrashFeedbackConfig?
        settings ?: DEFAULT_CONFIG
    }

    fun isFeedbackEnabled(): Boolean {
        return settings.enableFeedback
    }

    fun isCrashEnabled(): Boolean {
        return settings.enableCrash
    }
}
