/*
 * Implements PrivacyGate as a singleton whose checks forward to kids-mode helpers and a settings
 * flag. getInstance prefers a PrivacyGate service registered with MonsterPluginManager. Otherwise
 * it stores this object in the manager's shared privacyGate field once and returns it. isReady
 * reads a boolean setting, and runWhen passes the inverted flag and the runnable to
 * KidsModeSwitcher.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.ies.abmock.SettingsManager
import com.ss.android.ugc.MonsterPluginManager
import com.ss.android.ugc.aweme.tv.PrivacyGate
import com.ss.android.ugc.kidsmode.childmode.KidsModeHelper
import com.ss.android.ugc.kidsmode.childmode.KidsModeSwitcher

object CronetSwitchImpl : PrivacyGate {

    fun getInstance(): PrivacyGate {
        val service = MonsterPluginManager.getService(PrivacyGate::class.java)
        if (service != null) {
            return service as PrivacyGate
        }
        // Checked twice, outside and inside the lock, so concurrent first calls assign the shared
        // field only once.
        if (MonsterPluginManager.privacyGate == null) {
            synchronized(PrivacyGate::class.java) {
                if (MonsterPluginManager.privacyGate == null) {
                    MonsterPluginManager.privacyGate = CronetSwitchImpl
                }
            }
        }
        return MonsterPluginManager.privacyGate as CronetSwitchImpl
    }

    override fun isEnabled() = KidsModeHelper.isEnabled()

    /**
     * Any exception while reaching the settings counts as ready, matching the setting's default of
     * true.
     */
    override fun isReady() = try {
        SettingsManager.getInstance()
        SettingsManager.getBooleanValue("cronet_monitor_switcher", true)
    } catch (e: Exception) {
        true
    }

    override fun runWhen(exitKidsMode: Boolean, runnable: Runnable) {
        KidsModeSwitcher.switchMode(!exitKidsMode, runnable)
    }
}
