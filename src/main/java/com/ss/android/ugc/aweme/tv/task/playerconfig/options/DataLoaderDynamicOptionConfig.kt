/*
 * Holds the default array passed to the video_player_dynamic_config settings lookup. Its single
 * item, key 1133, is "1" only if FeedCacheExp.useOldDownloader() is true when the object first
 * initialises.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.settings.SettingsKey
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

@SettingsKey
object DataLoaderDynamicOptionConfig {
    var allowUseLastUrl = AbConfigItem().apply {
        key = 1133
        value = if (FeedCacheExp.useOldDownloader()) "1" else "0"
        type = 1//bool
        scene = 2
    }

    var DEFAULT_OPTIONS: Array<AbConfigItem> = arrayOf(
        allowUseLastUrl
    )

    val DEFAULT: Array<AbConfigItem> = DEFAULT_OPTIONS
}
