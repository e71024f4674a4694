package com.ss.android.ugc.aweme.video.preload

import com.ss.android.ugc.aweme.player.sdk.api.PlayerConfig
import com.ss.android.ugc.aweme.player.sdk.api.PlayerTag
import com.ss.android.ugc.aweme.player.sdk.api.RequestClient
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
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
 * reporters and the hooks it uses to pick bitrates and build video models. Members with a default
 * here are the ones an app may leave out (FallbackVideoPreloadConfig fills the rest).
 */
interface IVideoPreloadConfig {
    fun getPlayerOptions(): PlayerConfig = object : PlayerConfig {}
    fun getHeaders(url: String): Map<String, String>
    fun isHttpsEnabled(): Boolean
    fun isPreloadInBackground(): Boolean = false
    fun getPlayerDecision(url: String?, source: VideoSource?): PlayerResolution
    fun isPreloadDisabled(): Boolean = false
    fun getPreloadReporter(): PreloadReporter
    fun getCacheProvider(): PreloadCacheProvider?
    fun getPreloadListener(): PreloadListener
    fun getNetworkApi(): RequestClient
    fun isCacheEnabled(): Boolean
    fun getPreloadRatio(): Float
    fun getPreloadDelay(): Float
    fun isAutoPlay(): Boolean
    fun getPreloadExtras(): PreloadExtras = PreloadExtras()
    fun getMaxCount(): Int = -1
    fun getMinCount(): Int = -1
    fun isPreloadEnabled(): Boolean
    fun getPreloadLimit(): PreloadLimit
    fun selectBitrate(pg: PlayRequest?, source: VideoSource, isBytevc1: Boolean, qualityId: Int): DashBitrateSelectResult?
    fun getExperiment(): IPreloaderExperiment
    fun isLowLatency(): Boolean
    fun getPlayerViewFactory(): VideoProcessor
    fun getPreloadPolicy(): PreloadPolicy
    fun getPlayerSdkFactory(): PlayerTag
    fun newEmptyStrategy(): PreloadStrategy = object : PreloadStrategy {}
    fun buildVideoModel(pg: PlayRequest): VideoModel2
}
