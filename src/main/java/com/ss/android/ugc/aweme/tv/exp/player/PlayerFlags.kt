package com.ss.android.ugc.aweme.tv.exp.player

import com.ss.android.ugc.aweme.tv.exp.PlayerBackTestExp
import com.ss.android.ugc.aweme.tv.feed.player.TvFeedPlayer
import com.ss.android.ugc.aweme.tv.feed.player.core.VideoPlayer
import com.ss.android.ugc.aweme.tv.feed.player.video.preload.VideoPreloadRegistry
import com.ss.android.ugc.aweme.tv.feed.player.video.preload.VideoPreloader
import com.ss.android.ugc.aweme.tv.settingconfigs.PlayerDebugLogSettings

object PlayerFlags {

    /**
     * These getters run on every access, so a change in the back test group is seen at once.
     */
    val tvAiDisabled: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()

    val playerDebugLogEnabled: Boolean
        get() = PlayerDebugLogSettings.enable()

    val videoPreloaderConfig: VideoPreloader
        get() = VideoPreloadRegistry.getPreloader()

    val playerPrimaryConfig: VideoPlayer
        get() = TvFeedPlayer.Factory.getInstance()

    /**
     * Each access calls createInstance again, while playerPrimaryConfig goes through getInstance.
     */
    val playerSecondaryConfig: VideoPlayer
        get() = TvFeedPlayer.Factory.createInstance()

    /**
     * Cover, prefetch, render path and cache are all off for anyone outside group two.
     */
    val coverOff: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()

    val prefetchOff: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()

    val renderPathOff: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()

    val cacheOff: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()
}
