package com.ss.android.ugc.aweme.global.config.settings

import android.os.Build
import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.bytedance.keva.Keva
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy
import com.ss.android.ugc.aweme.setting.api.SettingsApi

/**
 * Fetches the server settings (GET /aweme/v1/settings/ on the API host, answered as
 * {"data": {"settings": {...}, "settings_time": t}}) and stores them: the settings layer first
 * ([SettingsManager], whose listeners then tell the settings watchers), the time as the version
 * sent with the next request.
 */
object SettingsFetcher {

    private const val REPO = "settings_fetch"
    private const val KEY_VERSION = "last_settings_version"

    /** Fetches and applies once; false when the request failed or the answer held no settings. */
    @JvmStatic
    fun fetch(): Boolean {
        return try {
            val api = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
                .create(ApiConfig.API_HOST).create(SettingsApi::class.java)
            val version = Keva.getRepo(REPO).getString(KEY_VERSION, "") ?: ""
            apply(api.fetchSettings(Build.HARDWARE ?: "", 0, version).get())
        } catch (e: Exception) {
            false
        }
    }

    /** Applies one settings response; false when it holds no settings object. */
    @JvmStatic
    fun apply(response: JsonElement?): Boolean {
        if (response == null || !response.isJsonObject) return false
        val root = response.asJsonObject
        val data = root.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: return false
        val settings = data.get("settings")?.takeIf { it.isJsonObject }?.asJsonObject ?: return false
        data.get("settings_time")?.takeIf { it.isJsonPrimitive }?.let {
            Keva.getRepo(REPO).storeString(KEY_VERSION, it.asString)
        }
        applySettings(settings)
        return true
    }

    @JvmStatic
    fun applySettings(settings: JsonObject) {
        SettingsManagerProxy.inst().onSettingsUpdated(IESSettingsProxy(settings))
        SettingsManager.getInstance().updateSettings(settings)
    }
}
