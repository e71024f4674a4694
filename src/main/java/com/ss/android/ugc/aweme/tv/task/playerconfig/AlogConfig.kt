package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.ss.android.ugc.aweme.tv.settingconfigs.PlayerDebugLogSettings
import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog

/**
 * The player layer's log switch follows the player debug-log setting.
 */
class AlogConfig : IALog {
    override fun isEnabled(): Boolean = PlayerDebugLogSettings.enable()
}
