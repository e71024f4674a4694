package com.ss.android.ugc.aweme.simreporter.utils

import com.ss.android.ugc.aweme.player.sdk.api.PlayerStats
import com.ss.android.ugc.playerkit.feed.FeedMode

/**
 * The feed mode a stop report names for a playback. The TV app plays one kind of feed, so every
 * playback, with or without stats, is reported in the default mode.
 */
object DefinitionHelper {
    @JvmStatic
    fun fromStats(stats: PlayerStats?): FeedMode = FeedMode.DEFAULT
}
