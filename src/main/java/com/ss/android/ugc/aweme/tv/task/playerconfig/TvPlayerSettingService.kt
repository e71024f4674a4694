package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.bytedance.ies.abmock.SettingsManager
import com.google.gson.reflect.TypeToken
import com.ss.android.ugc.playerkit.exp.PlayerSettingService
import java.lang.reflect.Type

/**
 * The player kit's settings read from the app's remote settings (SettingsManager): the value under
 * the key parsed into the asked type, the default when none is stored.
 */
class TvPlayerSettingService : PlayerSettingService() {
    override fun <T : Any?> get(
        key: String?,
        type: Type?,
        defaultValue: T,
        cacheable: Boolean,
        mandatory: Boolean
    ): T {
        if (key.isNullOrEmpty() || type == null) return defaultValue
        @Suppress("UNCHECKED_CAST")
        val clazz = TypeToken.get(type).rawType as Class<T>
        return SettingsManager.getInstance().getValue(key, clazz, defaultValue) ?: defaultValue
    }
}
