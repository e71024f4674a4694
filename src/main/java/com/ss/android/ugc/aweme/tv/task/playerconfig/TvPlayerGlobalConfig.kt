package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.ss.android.ugc.aweme.tv.settingconfigs.PlayerDebugLogSettings
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig

/**
 * The TV app's global player config: debug follows the player debug-log setting.
 */
class TvPlayerGlobalConfig : PlayerGlobalConfig() {
    override fun isDebug(): Boolean = PlayerDebugLogSettings.enable()
}
