package com.ss.android.ugc.aweme.video.preload.api

import com.ss.android.ugc.aweme.video.preload.PreloadTypes.LoaderType
import com.ss.android.ugc.aweme.video.preload.VideoPreloader
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig
import com.ss.android.ugc.aweme.video.preload.model.PreloadTaskConfig
import com.ss.android.ugc.playerkit.model.PlayerModelEntry
import com.ss.android.ugc.playerkit.model.PlayerUrl

/**
 * The preloader's experiment values: whether it runs, with which loader, how many tasks, retries,
 * sizes and timeouts. DefaultPreloaderExperiment gives the values used when no experiment is set.
 *
 * The kit's own experiment (simkit PreloaderExperiment) answers the older member set (preloader
 * type, preload/cache sizes, socket timeouts…); each newer member falls back to its older
 * counterpart, so either kind of implementation serves every caller.
 */
interface IPreloaderExperiment {
    fun isPreloadEnabled(): Boolean? = isEnabled()
    fun getTaskConfig(): PreloadTaskConfig = getPreloadTaskConfig() ?: PreloadTaskConfig()
    fun getPlayerType(): LoaderType =
        if (getPreloaderType() == VideoPreloader.Type.VideoCache) LoaderType.VideoCache else LoaderType.MediaLoader
    fun getMaxTaskCount(): Int = 2
    fun getLoadMode(): Int = 0
    fun getRetryInterval(): Int = 0
    fun getCdnKey(): String = ""
    fun getRetryCount(): Int = 1
    fun getMaxRetry(): Int = getRetryCount()
    fun getBitrateLimit(): Int = 0
    fun getDnsHost(): String = "dns.google.com"
    fun getProxyHost(): String = ""
    fun getPriority(): Int = -1
    fun getMaxSizeKb(): Int = getCacheSize()
    fun getMinSizeKb(): Int = getPreloadSize()
    fun getWindowSize(): Int = getPreloadCount()
    fun getTimeoutSeconds(): Int = if (getReadTimeout() > 0) getReadTimeout() else 10
    fun getPlayerUrls(): List<PlayerUrl>? = null
    fun getEngineConfig(): EnginePreloaderConfig? = getEnginePreloaderConfig()

    // The older member set; the defaults are the values of a plain MediaLoader setup.
    fun getPreloaderType(): VideoPreloader.Type = VideoPreloader.Type.MediaLoader
    fun getPreloadTaskConfig(): PreloadTaskConfig? = null
    fun getPreloadCount(): Int = 0
    fun getConcurrentCount(): Int = 1
    fun getPreloadSize(): Int = 0
    fun getCacheSize(): Int = 0
    fun getCacheLimit(): Int = -1
    fun isEnabled(): Boolean? = true
    fun getOpenTimeout(): Int = 0
    fun getReadTimeout(): Int = 0
    fun getSocketTimeout(): Int = 0
    fun getNetworkType(): Int = 0
    fun getBackupDnsHost(): String = ""
    fun getEnginePreloaderConfig(): EnginePreloaderConfig? = null
    fun getModelEntries(): List<PlayerModelEntry>? = null
}
