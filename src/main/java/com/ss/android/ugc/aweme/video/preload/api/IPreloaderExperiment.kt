package com.ss.android.ugc.aweme.video.preload.api

import com.ss.android.ugc.aweme.video.preload.PreloadTypes.LoaderType
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig
import com.ss.android.ugc.aweme.video.preload.model.PreloadTaskConfig
import com.ss.android.ugc.playerkit.model.PlayerUrl

/**
 * The preloader's experiment values: whether it runs, with which loader, how many tasks, retries,
 * sizes and timeouts. DefaultPreloaderExperiment gives the values used when no experiment is set.
 */
interface IPreloaderExperiment {
    fun isPreloadEnabled(): Boolean?
    fun getTaskConfig(): PreloadTaskConfig
    fun getPlayerType(): LoaderType
    fun getMaxTaskCount(): Int
    fun getLoadMode(): Int
    fun getRetryInterval(): Int
    fun getCdnKey(): String
    fun getRetryCount(): Int
    fun getMaxRetry(): Int
    fun getBitrateLimit(): Int
    fun getDnsHost(): String
    fun getProxyHost(): String
    fun getPriority(): Int
    fun getMaxSizeKb(): Int
    fun getMinSizeKb(): Int
    fun getWindowSize(): Int
    fun getTimeoutSeconds(): Int
    fun getPlayerUrls(): List<PlayerUrl>?
    fun getEngineConfig(): EnginePreloaderConfig?
}
