/*
 * Reads the boolean setting "eventbus_logger" once, on the first get(), and returns that cached
 * value from then on; any Throwable during the read yields false.
 */
package com.ss.android.ugc.aweme.utils.bug

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object EventbusLoggerSetting {

    @JvmField
    val DISABLE = false

    private val value by lazy {
        try {
            SettingsManager.getInstance()
            SettingsManager.getBooleanValue("eventbus_logger", false)
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    fun get(): Boolean {
        return value
    }
}
