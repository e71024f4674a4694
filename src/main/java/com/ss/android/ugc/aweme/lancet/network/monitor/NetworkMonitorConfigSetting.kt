/*
 * Loads NetworkMonitorConfig from settings under network_monitor_manager_config on every call.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object NetworkMonitorConfigSetting {

    val VALUE = NetworkMonitorConfig()

    /**
     * Falls back to VALUE, with all flags off, when the lookup returns null or throws anything,
     * errors included.
     */
    fun get(): NetworkMonitorConfig {
        return try {
            SettingsManager.a().a(
                "network_monitor_manager_config",
                NetworkMonitorConfig::class.java
            ) ?: VALUE
        } catch (e: Throwable) {
            VALUE
        }
    }
}
