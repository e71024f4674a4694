/*
 * Holds the debug panel's state in the "settings" Keva repo. That state is five named on/off
 * switches, plus a region string and a network lane string. Switch reads and writes go through
 * DebugSwitch objects that are built once, on first use. The two string values are stored in the
 * repo directly.
 */
package com.ss.android.ugc.aweme.tv.settings.debug

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck

/**
 * The debug switches and values of the debug panel, kept in the "settings" Keva repo. Callers reach
 * them as DebugSettings.x(), from Kotlin and Java.
 */
object DebugSettings {
    /**
     * Built on first access. A name outside these five makes isSwitchEnabled return false and
     * makes setSwitchEnabled do nothing.
     */
    private val switches: Map<String, DebugSwitch> by lazy {
        val keva = repo
        mapOf(
            "debug_mode" to DebugSwitch("debug_mode", keva),
            "video_information" to DebugSwitch("video_information", keva),
            "region_switch" to DebugSwitch("region_switch", keva),
            "focused_view_outline" to DebugSwitch("focused_view_outline", keva),
            "mock_age_gate_polling_20s" to DebugSwitch("mock_age_gate_polling_20s", keva)
        )
    }

    /**
     * Calls getRepoSync on every read instead of keeping the repo in a field.
     */
    private val repo: Keva
        get() = Keva.getRepoSync("settings", 1)

    fun isSwitchEnabled(name: String): Boolean {
        return switches[name]?.isEnabled() ?: false
    }

    fun setSwitchEnabled(name: String, enabled: Boolean, callback: (() -> Unit)? = null) {
        switches[name]?.setEnabled(enabled, callback)
    }

    /**
     * Clearing the region stores an empty string, which is the same value getRegion returns when
     * nothing is stored.
     */
    fun resetAll() {
        switches.entries.forEach { it.value.setEnabled(false) }
        setRegion("")
    }

    /**
     * The feed's debug text view (player and video details) follows the debug panel's video info
     * switch.
     */
    fun isDebugEnabled(): Boolean {
        return isSwitchEnabled("video_information")
    }

    @JvmStatic
    fun isLocalTest(): Boolean {
        // This is a substring match, so any channel name that contains local_test counts.
        return "local_test" in AppContextHolder.getChannel()
    }

    fun setRegion(region: String) {
        repo.storeString("region", region)
    }

    fun getRegion(): String {
        return repo.getString("region", "")
    }

    fun resetIfLoggedOut() {
        if (AgeGateExp.isAgeGateEnabled() && !AccountService2.userService().isLogin) {
            ForceLoginCheck.enableForceLoginCheck()
        }
    }

    fun setNetworkLanePpe(value: String) {
        repo.storeString("network_lane_ppe", value)
    }

    /**
     * Unlike getRegion, this returns null when no value was ever stored.
     */
    fun getNetworkLanePpe(): String? {
        return repo.getString("network_lane_ppe", null)
    }
}
