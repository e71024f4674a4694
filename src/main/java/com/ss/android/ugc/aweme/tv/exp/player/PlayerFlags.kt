package com.ss.android.ugc.aweme.tv.exp.player

import com.ss.android.ugc.aweme.tv.exp.PlayerBackTestExp
import com.ss.android.ugc.aweme.tv.feed.player.TvFeedPlayer
import com.ss.android.ugc.aweme.tv.feed.player.controller.VideoPlayer
import com.ss.android.ugc.aweme.tv.feed.player.video.preload.VideoPreloadRegistry
import com.ss.android.ugc.aweme.tv.feed.player.video.preload.VideoPreloader
import com.ss.android.ugc.aweme.tv.settingconfigs.PlayerDebugLogSettings

object PlayerFlags {

    /**
     * These getters run on every access, so a change in the back test group is seen at once.
     * (Callers read each flag both as a property and as a call; the call forms below give the
     * same value.)
     */
    @get:JvmName("tvAiDisabledValue")
    val isTvAiDisabled: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()

    @JvmStatic
    fun isTvAiDisabled(): Boolean = isTvAiDisabled

    val playerDebugLogEnabled: Boolean
        get() = PlayerDebugLogSettings.enable()

    @get:JvmName("videoPreloadConfigValue")
    val videoPreloadConfig: VideoPreloader
        get() = VideoPreloadRegistry.getPreloader()

    @JvmStatic
    fun getVideoPreloadConfig(): VideoPreloader = videoPreloadConfig

    @get:JvmName("playerPrimaryConfigValue")
    val playerPrimaryConfig: VideoPlayer
        get() = TvFeedPlayer.Factory.getInstance()

    @JvmStatic
    fun getPlayerPrimaryConfig(): VideoPlayer = playerPrimaryConfig

    /**
     * Each access calls createInstance again, while playerPrimaryConfig goes through getInstance.
     */
    @get:JvmName("playerSecondaryConfigValue")
    val playerSecondaryConfig: VideoPlayer
        get() = TvFeedPlayer.Factory.createInstance()

    @JvmStatic
    fun getPlayerSecondaryConfig(): VideoPlayer = playerSecondaryConfig

    /**
     * Cover, prefetch, render path and cache are all off for anyone outside group two.
     */
    @get:JvmName("coverFlagOffValue")
    val isCoverFlagOff: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()

    @JvmStatic
    fun isCoverFlagOff(): Boolean = isCoverFlagOff

    val prefetchOff: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()

    val isRenderPathOff: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()

    val cacheOff: Boolean
        get() = !PlayerBackTestExp.isInGroupTwo()
}
