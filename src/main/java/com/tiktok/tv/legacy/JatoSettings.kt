/*
 * Reads the JatoSettingsEntity stored under the tv_jato_settings key, falling back to the shared
 * default when the lookup returns null or throws anything.
 */
package com.tiktok.tv.legacy

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object JatoSettings {
    @JvmField
    val DEFAULT = JatoSettingsEntity.getDefault()

    fun getSettings(): JatoSettingsEntity {
        return try {
            SettingsManager.getInstance().getValue("tv_jato_settings", JatoSettingsEntity::class.java, DEFAULT)
                ?: DEFAULT
        } catch (e: Throwable) {
            DEFAULT
        }
    }
}
