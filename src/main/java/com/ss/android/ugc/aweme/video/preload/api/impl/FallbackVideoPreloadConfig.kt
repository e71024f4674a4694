/*
 * Wraps an optional IVideoPreloadConfig and answers each call by passing the same arguments to it.
 * When the delegate is absent or answers null, it falls back to DefaultVideoPreloadConfig, or to a
 * literal for isPreloadDisabled, getMaxCount and getMinCount. The elvis operator makes this choice
 * on every call: FallbackVideoPreloadConfig(null).getMaxCount() returns -1, while a delegate whose
 * getMaxCount returns 3 yields 3. The wrapper keeps no state beyond the delegate reference, so it
 * asks the delegate again on every call.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.player.sdk.api.PlayerConfig
import com.ss.android.ugc.aweme.player.sdk.api.PlayerTag
import com.ss.android.ugc.aweme.player.sdk.api.RequestClient
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.api.PreloadCacheProvider
import com.ss.android.ugc.aweme.video.preload.api.PreloadExtras
import com.ss.android.ugc.aweme.video.preload.api.PreloadListener
import com.ss.android.ugc.aweme.video.preload.api.PreloadLimit
import com.ss.android.ugc.aweme.video.preload.api.PreloadPolicy
import com.ss.android.ugc.aweme.video.preload.api.PreloadReporter
import com.ss.android.ugc.playerkit.model.VideoModel2
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest
import com.ss.android.ugc.playerkit.videoview.model.DashBitrateSelectResult
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor

/**
 * 当业务代码未显示提供 [IVideoPreloadConfig] 的实现时,可以使用该包装类提供默认实现
 * @see IVideoPreloadConfig
 * @see DefaultVideoPreloadConfig
 */
internal class FallbackVideoPreloadConfig(
    private val delegate: IVideoPreloadConfig?
) :
    IVideoPreloadConfig {

    /**
     * DefaultVideoPreloadConfig declares no getPlayerOptions of its own, so this fallback uses the
     * implementation it inherits from IVideoPreloadConfig. The same holds for
     * isPreloadInBackground and getPreloadExtras.
     */
    override fun getPlayerOptions(): PlayerConfig {
        return delegate?.getPlayerOptions() ?: DefaultVideoPreloadConfig.getPlayerOptions()
    }

    override fun getHeaders(url: String): Map<String, String> {
        return delegate?.getHeaders(url) ?: DefaultVideoPreloadConfig.getHeaders(url)
    }

    override fun isHttpsEnabled(): Boolean {
        return delegate?.isHttpsEnabled() ?: DefaultVideoPreloadConfig.isHttpsEnabled()
    }

    override fun isPreloadInBackground(): Boolean {
        return delegate?.isPreloadInBackground() ?: DefaultVideoPreloadConfig.isPreloadInBackground()
    }

    override fun getPlayerDecision(url: String?, source: VideoSource?): PlayerResolution {
        return delegate?.getPlayerDecision(url, source)
            ?: DefaultVideoPreloadConfig.getPlayerDecision(url, source)
    }

    /**
     * Without a delegate this returns the literal true instead of consulting
     * DefaultVideoPreloadConfig, so FallbackVideoPreloadConfig(null).isPreloadDisabled() is true.
     */
    override fun isPreloadDisabled(): Boolean {
        return delegate?.isPreloadDisabled() ?: true
    }

    override fun getPreloadReporter(): PreloadReporter {
        return delegate?.getPreloadReporter() ?: DefaultVideoPreloadConfig.getPreloadReporter()
    }

    /**
     * A null from a present delegate also falls through to the default, which is null as well, so
     * the result is null whenever the delegate supplies no provider.
     */
    override fun getCacheProvider(): PreloadCacheProvider? {
        return delegate?.getCacheProvider() ?: DefaultVideoPreloadConfig.getCacheProvider()
    }

    override fun getPreloadListener(): PreloadListener {
        return delegate?.getPreloadListener() ?: DefaultVideoPreloadConfig.getPreloadListener()
    }

    override fun getNetworkApi(): RequestClient {
        return delegate?.getNetworkApi() ?: DefaultVideoPreloadConfig.getNetworkApi()
    }

    override fun isCacheEnabled(): Boolean {
        return delegate?.isCacheEnabled() ?: DefaultVideoPreloadConfig.isCacheEnabled()
    }

    override fun getPreloadRatio(): Float {
        return delegate?.getPreloadRatio() ?: DefaultVideoPreloadConfig.getPreloadRatio()
    }

    override fun getPreloadDelay(): Float {
        return delegate?.getPreloadDelay() ?: DefaultVideoPreloadConfig.getPreloadDelay()
    }

    override fun isAutoPlay(): Boolean {
        return delegate?.isAutoPlay() ?: DefaultVideoPreloadConfig.isAutoPlay()
    }

    override fun getPreloadExtras(): PreloadExtras {
        return delegate?.getPreloadExtras() ?: DefaultVideoPreloadConfig.getPreloadExtras()
    }

    /**
     * Without a delegate this returns the literal -1; no default object is consulted.
     */
    override fun getMaxCount(): Int {
        return delegate?.getMaxCount() ?: -1
    }

    override fun isPreloadEnabled(): Boolean {
        return delegate?.isPreloadEnabled() ?: DefaultVideoPreloadConfig.isPreloadEnabled()
    }

    override fun getPreloadLimit(): PreloadLimit {
        return delegate?.getPreloadLimit() ?: DefaultVideoPreloadConfig.getPreloadLimit()
    }

    override fun selectBitrate(
        pg: PlayRequest?,
        source: VideoSource,
        isBytevc1: Boolean,
        qualityId: Int
    ): DashBitrateSelectResult? {
        // A null answer from the delegate falls through to
        // DefaultVideoPreloadConfig.selectBitrate, which returns null for any input. So no bitrate
        // result is produced unless the delegate supplies one.
        return delegate?.selectBitrate(pg, source, isBytevc1, qualityId)
            ?: DefaultVideoPreloadConfig.selectBitrate(pg, source, isBytevc1, qualityId)
    }

    /**
     * Without a delegate each call yields a new DefaultPreloaderExperiment, so two calls never
     * return the same instance.
     */
    override fun getExperiment(): IPreloaderExperiment {
        return delegate?.getExperiment() ?: DefaultVideoPreloadConfig.getExperiment()
    }

    /**
     * Like getMaxCount, this returns -1 when there is no delegate.
     */
    override fun getMinCount(): Int {
        return delegate?.getMinCount() ?: -1
    }

    override fun isLowLatency(): Boolean {
        return delegate?.isLowLatency() ?: DefaultVideoPreloadConfig.isLowLatency()
    }

    override fun getPlayerViewFactory(): VideoProcessor {
        return delegate?.getPlayerViewFactory() ?: DefaultVideoPreloadConfig.getPlayerViewFactory()
    }

    override fun getPreloadPolicy(): PreloadPolicy {
        return delegate?.getPreloadPolicy() ?: DefaultVideoPreloadConfig.getPreloadPolicy()
    }

    override fun getPlayerSdkFactory(): PlayerTag {
        return delegate?.getPlayerSdkFactory()
            ?: DefaultVideoPreloadConfig.getPlayerSdkFactory()
    }

    /**
     * The delegate receives pg unchanged; without a delegate, a blank VideoModel2 is built for
     * every request.
     */
    override fun buildVideoModel(pg: PlayRequest): VideoModel2 {
        return delegate?.buildVideoModel(pg)
            ?: DefaultVideoPreloadConfig.buildVideoModel(pg)
    }
}
