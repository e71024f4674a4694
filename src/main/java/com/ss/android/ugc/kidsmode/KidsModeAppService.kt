/*
 * Supplies the app's compliance rules and restricted parameter keys by reading them from
 * KidsComplianceManager. getInstance prefers a provider registered with the plugin manager and
 * installs this object as the manager's instance only when none is found.
 */
package com.ss.android.ugc.kidsmode

import com.ss.android.ugc.MonsterPluginManager
import com.ss.android.ugc.aweme.compliance.api.model.InterfaceControlSettings
import com.ss.android.ugc.aweme.tv.ComplianceSettingsProvider
import com.ss.android.ugc.kidsmode.settings2.KidsComplianceManager

object KidsModeAppService : ComplianceSettingsProvider {
    /**
     * This only refetches from the network. Unlike KidsComplianceManager.reset, it keeps the
     * stored and cached settings until a new response is saved.
     */
    override fun reset() {
        KidsComplianceManager.loadSettings()
    }


    // Without parsed settings an empty set of rules is handed out, so nothing is restricted.
    override val controlSettings: InterfaceControlSettings
        get() = KidsComplianceManager.getInterfaceControlSettings() ?: InterfaceControlSettings()


    override val restrictedKeys: Set<String>
        get() = KidsComplianceManager.getSensitiveKeys()

    /**
     * The instance is checked again inside the lock so that racing callers install it once. The
     * final cast throws if an instance of another type was already set.
     */
    @JvmStatic
    fun getInstance(): ComplianceSettingsProvider {
        return MonsterPluginManager.getService(ComplianceSettingsProvider::class.java) as ComplianceSettingsProvider?
            ?: run {
                if (MonsterPluginManager.instance == null) {
                    synchronized(ComplianceSettingsProvider::class.java) {
                        if (MonsterPluginManager.instance == null) {
                            MonsterPluginManager.instance = KidsModeAppService
                        }
                    }
                }

                MonsterPluginManager.instance as KidsModeAppService
            }
    }
}
