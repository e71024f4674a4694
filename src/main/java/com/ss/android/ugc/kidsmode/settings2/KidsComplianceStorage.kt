package com.ss.android.ugc.kidsmode.settings2

import com.bytedance.keva.Keva
import com.google.gson.Gson
import com.ss.android.ugc.kidsmode.model.KidsComplianceSettings

/**
 * Keeps the kids compliance settings across starts: the whole settings object as JSON, and the
 * encrypted compliance blob on its own. Saving null removes what was kept.
 */
class KidsComplianceStorage {
    private val keva: Keva by lazy { Keva.getRepo(REPO_NAME) }

    fun save(settings: KidsComplianceSettings?) {
        if (settings == null) {
            keva.erase(KEY_SETTINGS)
        } else {
            keva.storeString(KEY_SETTINGS, Gson().toJson(settings))
        }
    }

    /** The kept settings, or null when none were kept or the kept JSON can't be read. */
    fun load(): KidsComplianceSettings? {
        val json = keva.getString(KEY_SETTINGS, null) ?: return null
        return try {
            Gson().fromJson(json, KidsComplianceSettings::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveEncrypted(encryptData: String?) {
        if (encryptData == null) {
            keva.erase(KEY_ENCRYPT)
        } else {
            keva.storeString(KEY_ENCRYPT, encryptData)
        }
    }

    fun loadEncrypted(): String? = keva.getString(KEY_ENCRYPT, null)

    private companion object {
        const val REPO_NAME = "kids_compliance_settings"
        const val KEY_SETTINGS = "compliance_settings"
        const val KEY_ENCRYPT = "compliance_encrypt"
    }
}
