package com.ss.android.ugc.aweme.tv.settingconfigs

import com.bytedance.ies.abmock.SettingsManager

/**
 * Whether the player writes its debug log. Server setting "enable_player_debug_log"; false until the settings say otherwise.
 */
object PlayerDebugLogSettings {
    private const val KEY = "enable_player_debug_log"
    private const val DEFAULT = false

    fun enable(): Boolean = try {
        SettingsManager.getInstance().getBooleanValue(KEY, DEFAULT)
    } catch (t: Throwable) {
        DEFAULT
    }
}
