package com.ss.android.ugc.aweme.tv.feed.player.monitor

import android.util.Log
import com.ss.android.ugc.aweme.tv.settingconfigs.PlayerDebugLogSettings

/**
 * Receives every line the video engine logs (TTVideoEngineLog's listener) and writes it to the
 * Android log while the player debug-log setting is on.
 */
object VideoEngineLogger {
    private const val TAG = "VideoEngine"

    @JvmStatic
    fun log(line: String?) {
        if (line.isNullOrEmpty()) return
        if (PlayerDebugLogSettings.enable()) {
            Log.d(TAG, line)
        }
    }
}
