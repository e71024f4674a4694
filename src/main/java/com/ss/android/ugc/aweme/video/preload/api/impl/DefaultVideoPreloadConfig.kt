/*
 * Provides the baseline IVideoPreloadConfig that FallbackVideoPreloadConfig consults when it has
 * no delegate. Its flags are fixed: preload is enabled, while caching, HTTPS, low latency and
 * autoplay are off, and the ratio and delay are zero. Its collaborators are this package's no-op
 * objects: the null-returning VideoProcessor, the PreloadLimit capped at 500, the empty listener,
 * reporter, policy and SDK tag, and a request client that never answers. The object keeps no
 * state, so all callers share these collaborators. The exceptions are getExperiment,
 * newEmptyStrategy and buildVideoModel, which create a new object on each call.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.player.sdk.api.PlayerTag
import com.ss.android.ugc.aweme.player.sdk.api.RequestClient
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.api.PreloadCacheProvider
import com.ss.android.ugc.aweme.video.preload.api.PreloadListener
import com.ss.android.ugc.aweme.video.preload.api.PreloadLimit
import com.ss.android.ugc.aweme.video.preload.api.PreloadPolicy
import com.ss.android.ugc.aweme.video.preload.api.PreloadReporter
import com.ss.android.ugc.aweme.video.preload.api.PreloadStrategy
import com.ss.android.ugc.playerkit.model.VideoModel2
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest
import com.ss.android.ugc.playerkit.videoview.model.DashBitrateSelectResult
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor

internal object DefaultVideoPreloadConfig : IVideoPreloadConfig {

    override fun isPreloadEnabled(): Boolean = true

    override fun selectBitrate(
        pg: PlayRequest?,
        source: VideoSource,
        isBytevc1: Boolean,
        qualityId: Int
    ): DashBitrateSelectResult? = null

    /**
     * Returns a new HashMap on each call, so entries a caller adds do not show up in later calls.
     */
    override fun getHeaders(url: String): Map<String, String> = HashMap()

    override fun isLowLatency(): Boolean = false

    override fun isAutoPlay(): Boolean = false

    override fun isCacheEnabled(): Boolean = false

    override fun getPreloadRatio(): Float = 0.0f

    override fun getPreloadDelay(): Float = 0.0f

    /**
     * Returns PlayerResolution.Undefine for every url and source, including nulls.
     */
    override fun getPlayerDecision(url: String?, source: VideoSource?): PlayerResolution =
        PlayerResolution.Undefine

    override fun isHttpsEnabled(): Boolean = false

    /**
     * Builds a new DefaultPreloaderExperiment per call; its values are constant, so one instance
     * can stand in for another.
     */
    override fun getExperiment(): IPreloaderExperiment = DefaultPreloaderExperiment()

    override fun getPlayerViewFactory(): VideoProcessor = DefaultPlayerViewFactory

    override fun getPreloadPolicy(): PreloadPolicy = EmptyPreloadPolicy

    override fun getPreloadLimit(): PreloadLimit = DefaultPreloadLimit

    override fun getCacheProvider(): PreloadCacheProvider? = null

    override fun getPreloadListener(): PreloadListener = EmptyPreloadListener

    override fun getPreloadReporter(): PreloadReporter = EmptyPreloadReporter

    override fun getNetworkApi(): RequestClient = NoopPlayerNetworkApi

    override fun getPlayerSdkFactory(): PlayerTag = EmptyPlayerSdkFactory

    override fun newEmptyStrategy(): PreloadStrategy {
        return EmptyPreloadStrategy()
    }

    override fun buildVideoModel(pg: PlayRequest): VideoModel2 {
        return VideoModel2()
    }

    internal class EmptyPreloadStrategy : PreloadStrategy {
    }
}
