/*
 * Exposes one boolean switch that is true only when an experiment value and a settings value are
 * both true. The combined result is worked out on the first isEnable call and then reused.
 */
package com.ss.android.ugc.aweme.tv.config

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.c_2
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object MemoryGovernSettings {
    const val DEFAULT = false

    // Enabled only when both the experiment and the settings switch are on
    private val isEnableCached by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val mock =
            runCatching {
                c_2.a()
                    .a(true, "memory_govern_exp_v2", 0x7c00, DEFAULT)
            }.getOrDefault(DEFAULT)
        val setting =
            runCatching {
                SettingsManager.a().a("memory_govern_settings", false)
            }.getOrDefault(false)
        mock && setting
    }

    @JvmStatic
    fun isEnable() = isEnableCached
}
