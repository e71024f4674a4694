/*
 * Answers the player kit's typed setting lookups from SettingsManager, picking a typed getter from
 * the requested Type and falling back to the caller's default.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.bytedance.ies.abmock.SettingsManager
import com.google.gson.reflect.TypeToken
import com.ss.android.ugc.playerkit.exp.PlayerSettingService
import java.lang.reflect.Type

/**
 * The player kit's settings read from the app's remote settings (SettingsManager): the value under
 * the key in the asked type, the default when none is stored.
 */
class TvPlayerSettingService : PlayerSettingService() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> get(
        key: String?,
        type: Type?,
        defaultValue: T,
        cacheable: Boolean,
        mandatory: Boolean
    ): T {
        // A missing key or type cannot be looked up, so the default is returned without touching
        // SettingsManager.
        if (key.isNullOrEmpty() || type == null) return defaultValue
        val settings = SettingsManager.getInstance()
        // TypeToken gives the raw class, so a generic type such as List<String> reaches getValue
        // as List.
        val value: Any? = when (val clazz = TypeToken.get(type).rawType) {
            // Both the boxed and the primitive class match here; a default of another type, or a
            // null default, becomes 0 for the lookup.
            java.lang.Integer::class.java, Integer.TYPE ->
                settings.getIntValue(key, (defaultValue as? Int) ?: 0)
            java.lang.Long::class.java, java.lang.Long.TYPE ->
                settings.getLongValue(key, (defaultValue as? Long) ?: 0L)
            java.lang.Float::class.java, java.lang.Float.TYPE ->
                settings.getFloatValue(key, (defaultValue as? Float) ?: 0f)
            java.lang.Boolean::class.java, java.lang.Boolean.TYPE ->
                settings.getBooleanValue(key, (defaultValue as? Boolean) ?: false)
            String::class.java -> settings.getStringValue(key, defaultValue as String?)
            else -> settings.getValue(key, clazz as Class<Any>, defaultValue as Any?)
        }
        return (value ?: defaultValue) as T
    }
}
