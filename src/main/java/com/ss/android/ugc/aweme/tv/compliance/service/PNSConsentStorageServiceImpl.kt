/*
 * Supplies the key-value string storage that the consent core is initialised with. A
 * plugin-registered implementation takes precedence; otherwise one shared instance is created
 * lazily and kept on MonsterPluginManager.
 */
package com.ss.android.ugc.aweme.tv.compliance.service

import com.bytedance.keva.Keva
import com.ss.android.ugc.MonsterPluginManager
import com.ss.android.ugc.aweme.pns.consentapi.KeyValueStorage
import com.ss.android.ugc.aweme.tv.exp.PersonalizedToggleOptExp

class PNSConsentStorageServiceImpl : KeyValueStorage {

    companion object {
        @JvmStatic
        fun createIPNSConsentStorageServicebyMonsterPlugin(): KeyValueStorage {
            val service = MonsterPluginManager.getService(KeyValueStorage::class.java)
            if (service != null) {
                return service as KeyValueStorage
            }
            // Double-checked creation under a class lock, so concurrent first callers create a
            // single instance.
            if (MonsterPluginManager.consentStorageService == null) {
                synchronized(KeyValueStorage::class.java) {
                    if (MonsterPluginManager.consentStorageService == null) {
                        MonsterPluginManager.consentStorageService = PNSConsentStorageServiceImpl()
                    }
                }
            }
            return MonsterPluginManager.consentStorageService as PNSConsentStorageServiceImpl
        }
    }

    /**
     * The control group opens the repo synchronously; other groups use the non-sync open.
     */
    private val storage by lazy {
        if (PersonalizedToggleOptExp.isControlGroup()) {
            Keva.getRepoSync("tv_compliance", 1)
        } else {
            Keva.getRepo("tv_compliance")
        }
    }

    override fun clearAllValue(key: String) {
        storage.erase(key)
    }

    override fun readValue(key: String): String? {
        return storage.getString(key, null)
    }

    override fun saveValue(key: String, value: String) {
        storage.storeString(key, value)
    }
}
