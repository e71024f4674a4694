/*
 * Preloader settings as an interface whose members, except getPreloadRatio, all have bodies, so
 * each implementation must give at least that one. The upper members answer by asking a lower,
 * older member first and falling back to DefaultVideoPreloadConfig when it gives null, or go
 * straight to DefaultVideoPreloadConfig. The lower members default to null, false, 0 or an empty
 * object. Overriding only a lower member therefore changes the upper one that reads it, while
 * overriding an upper member bypasses its lower counterpart entirely.
 */
package com.ss.android.ugc.aweme.video.preload

import com.ss.android.ugc.aweme.player.sdk.api.PlayerConfig
import com.ss.android.ugc.aweme.player.sdk.api.PlayerTag
import com.ss.android.ugc.aweme.player.sdk.api.RequestClient
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.api.IRequestConfig
import com.ss.android.ugc.aweme.video.preload.api.NetworkSpeedConfig
import com.ss.android.ugc.aweme.video.preload.api.PreloadCallback
import com.ss.android.ugc.aweme.video.preload.api.PreloadMonitor
import com.ss.android.ugc.aweme.video.preload.api.PreloadSizeConfig
import com.ss.android.ugc.aweme.video.preload.api.StrategyConfig
import com.ss.android.ugc.aweme.video.preload.api.impl.DefaultVideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.PreloadCacheProvider
import com.ss.android.ugc.aweme.video.preload.api.PreloadExtras
import com.ss.android.ugc.aweme.video.preload.api.PreloadListener
import com.ss.android.ugc.aweme.video.preload.api.PreloadLimit
import com.ss.android.ugc.aweme.video.preload.api.PreloadPolicy
import com.ss.android.ugc.aweme.video.preload.api.PreloadReporter
import com.ss.android.ugc.aweme.video.preload.api.PreloadStrategy
import com.ss.android.ugc.playerkit.model.VideoModel2
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest
import com.ss.android.ugc.playerkit.videoview.model.DashBitrateSelectResult
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor

/**
 * What the app tells the video preloader: whether and how much to preload, its network client,
 * reporters and the hooks it uses to pick bitrates and build video models. Every member has a
 * default (DefaultVideoPreloadConfig's answer, or the older member it stands for), so an app gives
 * only what it changes; FallbackVideoPreloadConfig fills in for a delegate that answers null.
 */
interface IVideoPreloadConfig {
    /**
     * An object expression inside a function builds a new empty PlayerConfig on each call, so two
     * calls never return the same instance.
     */
    fun getPlayerOptions(): PlayerConfig = object : PlayerConfig {}
    /**
     * Only a null getRequestConfig falls through to the default headers. A request config whose
     * map is empty still wins and yields no headers. The url reaches only the default path, since
     * IRequestConfig.getHeaders takes no argument.
     */
    fun getHeaders(url: String): Map<String, String> = getRequestConfig()?.getHeaders() ?: DefaultVideoPreloadConfig.getHeaders(url)
    fun isHttpsEnabled(): Boolean = DefaultVideoPreloadConfig.isHttpsEnabled()
    fun isPreloadInBackground(): Boolean = false
    /**
     * The url is handed to getResolution as its first argument. The default decision is used only
     * when that answer is null.
     */
    fun getPlayerDecision(url: String?, source: VideoSource?): PlayerResolution =
        getResolution(url, source) ?: DefaultVideoPreloadConfig.getPlayerDecision(url, source)
    fun isPreloadDisabled(): Boolean = false
    fun getPreloadReporter(): PreloadReporter = DefaultVideoPreloadConfig.getPreloadReporter()
    fun getCacheProvider(): PreloadCacheProvider? = DefaultVideoPreloadConfig.getCacheProvider()
    fun getPreloadListener(): PreloadListener = DefaultVideoPreloadConfig.getPreloadListener()
    /**
     * The network client from getRequestClient, or the default one when it is null.
     */
    fun getNetworkApi(): RequestClient = getRequestClient() ?: DefaultVideoPreloadConfig.getNetworkApi()
    fun isCacheEnabled(): Boolean = DefaultVideoPreloadConfig.isCacheEnabled()
    fun getPreloadRatio(): Float
    fun getPreloadDelay(): Float = DefaultVideoPreloadConfig.getPreloadDelay()
    fun isAutoPlay(): Boolean = DefaultVideoPreloadConfig.isAutoPlay()
    fun getPreloadExtras(): PreloadExtras = PreloadExtras()
    fun getMaxCount(): Int = -1
    fun getMinCount(): Int = -1
    /**
     * Reads isEnabled, which itself defaults to DefaultVideoPreloadConfig.isPreloadEnabled().
     * Overriding either member changes this answer.
     */
    fun isPreloadEnabled(): Boolean = isEnabled()
    fun getPreloadLimit(): PreloadLimit = DefaultVideoPreloadConfig.getPreloadLimit()
    /**
     * Passes all four arguments unchanged to the default selection. It does not call
     * selectDashBitrate.
     */
    fun selectBitrate(pg: PlayRequest?, source: VideoSource, isBytevc1: Boolean, qualityId: Int): DashBitrateSelectResult? =
        DefaultVideoPreloadConfig.selectBitrate(pg, source, isBytevc1, qualityId)
    /**
     * The experiment from getPreloaderExperiment, or the default experiment when that is null.
     */
    fun getExperiment(): IPreloaderExperiment = getPreloaderExperiment() ?: DefaultVideoPreloadConfig.getExperiment()
    fun isLowLatency(): Boolean = DefaultVideoPreloadConfig.isLowLatency()
    fun getPlayerViewFactory(): VideoProcessor = DefaultVideoPreloadConfig.getPlayerViewFactory()
    fun getPreloadPolicy(): PreloadPolicy = DefaultVideoPreloadConfig.getPreloadPolicy()
    /**
     * The tag from getPlayerTag, or the default factory when that is null.
     */
    fun getPlayerSdkFactory(): PlayerTag = getPlayerTag() ?: DefaultVideoPreloadConfig.getPlayerSdkFactory()
    /**
     * A new strategy on each call. Its isEmpty() stays true unless the object is replaced by an
     * override.
     */
    fun newEmptyStrategy(): PreloadStrategy = object : PreloadStrategy {}
    fun buildVideoModel(pg: PlayRequest): VideoModel2 = DefaultVideoPreloadConfig.buildVideoModel(pg)

    // The members below are the config's older form, which the player kit's VideoPreloadConfig
    // (and the app's PlayerFactoryConfig over it) implement; the members above read them.
    fun getPreloaderExperiment(): IPreloaderExperiment? = null
    /**
     * Null here sends getHeaders to DefaultVideoPreloadConfig.
     */
    fun getRequestConfig(): IRequestConfig? = null
    /**
     * A new StrategyConfig on each call, keeping its defaults: smart strategy off and a max
     * preload count of -1.
     */
    fun getStrategyConfig(): StrategyConfig = object : StrategyConfig {}
    /**
     * Null here makes getNetworkApi use the default client.
     */
    fun getRequestClient(): RequestClient? = null
    fun getPreloadSizeConfig(): PreloadSizeConfig? = null
    fun getPreloadMonitor(): PreloadMonitor? = null
    fun isPreloadLogEnabled(): Boolean = false
    fun getBufferRatio(): Float = 0f
    fun isPreloadCancelEnabled(): Boolean = false
    fun isSmartPreloadEnabled(): Boolean = false
    fun isAsyncPreloadEnabled(): Boolean = false
    fun getNetworkSpeedConfig(): NetworkSpeedConfig? = null
    fun getPreloadCallback(): PreloadCallback? = null
    /**
     * Read by getPlayerDecision. A null answer there means the default decision.
     */
    fun getResolution(quality: String?, videoSource: VideoSource?): PlayerResolution? = null
    fun selectDashBitrate(model: PlayRequest?, videoSource: VideoSource?, isExclude720P: Boolean, networkSpeed: Int): DashBitrateSelectResult? = null
    /**
     * Read by isPreloadEnabled. This is the one lower member that defaults to a
     * DefaultVideoPreloadConfig answer rather than null or false.
     */
    fun isEnabled(): Boolean = DefaultVideoPreloadConfig.isPreloadEnabled()
    /**
     * Read by getPlayerSdkFactory. Null there means the default factory.
     */
    fun getPlayerTag(): PlayerTag? = null
}
