/*
 * Reads the popup configuration from settings under a fixed key on first access and caches it for
 * the process, falling back to the shared default when the lookup returns null.
 */
package com.ss.android.ugc.aweme.tv.projectu

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey
import com.ss.android.ugc.aweme.tv.projectu.model.PopupConfigs

@SettingsKey
object ProjectUPopupConfig {
    val DEFAULT_CONFIG = PopupConfigs.default()

    private val projectUConfigs: PopupConfigs by lazy {
        SettingsManager.a().a(
            "android_tv_project_u_pop_up_configs",
            PopupConfigs::class.java,
            DEFAULT_CONFIG
        ) ?: DEFAULT_CONFIG
    }

    val popupTexts get() = projectUConfigs.popupTexts

    val popupTimes get() = projectUConfigs.popupTimes

    val isEnabled get() = projectUConfigs.isEnabled
}
