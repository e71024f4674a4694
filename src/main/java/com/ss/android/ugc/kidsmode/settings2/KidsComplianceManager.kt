/*
 * Keeps the kids-mode compliance settings: it fetches them through KidsSettingsLoader, saves them
 * in KidsComplianceStorage and parses the rules JSON lazily. A save or reset only marks the cache
 * stale. The next getInterfaceControlSettings call re-reads storage under a lock and rewrites each
 * parameter-replace rule into a lookup map. retryCount is shared with the loader and limits how
 * often failed fetches are repeated.
 */
package com.ss.android.ugc.kidsmode.settings2

import com.google.gson.Gson
import com.ss.android.ugc.aweme.compliance.api.enum_.ConfigTypeEnum
import com.ss.android.ugc.aweme.compliance.api.model.InterfaceControlSettings
import com.ss.android.ugc.kidsmode.model.KidsComplianceSettings
import com.ss.android.ugc.kidsmode.model.KidsSettings

object KidsComplianceManager {
    private val storage = KidsComplianceStorage()

    private val loader = KidsSettingsLoader()

    @JvmStatic
    var retryCount = 3

    /**
     * This starts true so that the first read parses whatever is in storage.
     */
    @Volatile private var needsRefresh = true
    private val lock = Any()
    @Volatile private var cachedSettings: InterfaceControlSettings? = null

    private val sensitiveKeys = setOf(
        "uoo",
        "idfa",
        "webcast_language",
        "webcast_locale",
        "content_language",
        "allow_sell_data",
        "longitude",
        "webcast_sdk_version",
        "gaid",
        "gps_access",
        "address_book_access",
        "city",
        "city_name",
        "latitude",
        "ad_personality_mode",
        "search_source",
        "show_location",
        "mac_address",
        "google_aid",
        "android_id",
        "bid_ad_params",
        "ad_user_agent",
        "ssid",
        "openudid",
        "idfv",
        "vid",
    )

    /**
     * The stored and cached settings are cleared before the fetch, so readers get null until a new
     * response is saved.
     */
    @JvmStatic
    fun reset() {
        storage.save(null)
        cachedSettings = null
        markStale()
        loadSettings()
    }

    private fun markStale() {
        needsRefresh = true
    }

    fun loadSettings() {
        loader.fetchSettings(
            object : SettingsCallback {
                override fun onSettingsLoaded(settings: KidsSettings) {
                    // A successful response without compliance settings changes nothing.
                    val complianceSettings = settings.complianceSettings ?: return
                    saveSettings(complianceSettings)
                }
            },
        )
    }

    fun saveSettings(settings: KidsComplianceSettings) {
        storage.save(settings)
        saveEncryptedSettings(settings.complianceEncrypt)
        // The cache is only marked stale here. Parsing waits for the next read.
        markStale()
    }

    private fun saveEncryptedSettings(encryptData: String?) {
        storage.saveEncrypted(encryptData)
    }

    fun getSensitiveKeys(): Set<String> = sensitiveKeys

    @JvmStatic
    fun getInterfaceControlSettings(): InterfaceControlSettings? {
        // Readers skip the lock while the cache is fresh. The second check inside the lock stops a
        // thread that was waiting from parsing again.
        if (needsRefresh) {
            synchronized(lock) {
                if (needsRefresh) {
                    val jsonString = storage.load()?.interfaceControlSettingsString
                    if (!jsonString.isNullOrBlank()) {
                        try {
                            val settings = Gson().fromJson(
                                jsonString,
                                InterfaceControlSettings::class.java,
                            )
                            cachedSettings = settings
                            // Each PARAM_REPLACE entry with values is rewritten in place. For
                            // example, values ["a:b", "c:d"] become replaceMap {a=b, c=d} and
                            // values [a, c]. A repeated key keeps its last mapping and appears
                            // once in values.
                            settings?.rules?.forEach { rule ->
                                val ruleThen = rule.ruleThens?.filter {
                                    it.type == ConfigTypeEnum.PARAM_REPLACE.type && !it.value.isNullOrEmpty()
                                } ?: return@forEach
                                ruleThen.forEach { config ->
                                    config.value?.forEach { item ->
                                        val list = item.split(":")
                                        // Only the first two parts of a split are used, so "a:b:c"
                                        // maps a to b. An item without a colon throws here, and
                                        // the catch below then leaves the cache null.
                                        config.replaceMap[list[0]] = list[1]
                                    }
                                    config.value?.clear()
                                    config.value?.addAll(config.replaceMap.keys)
                                }
                            }
                        } catch (e: Exception) {
                            cachedSettings = null
                        }
                    } else {
                        cachedSettings = null
                    }
                    // Cleared even after a failed parse, so a bad string is not parsed again until
                    // reset or a new save.
                    needsRefresh = false
                }
            }
        }

        return cachedSettings
    }
}
