/*
 * Supplies fixed preloader experiment settings: preload enabled, MediaLoader as loader type, two
 * tasks, one retry, a ten-second timeout and priority -1. Most other numeric limits are zero, and
 * there are no player URLs or engine config. Every value is a constant, so no call depends on
 * another.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.PreloadTypes.LoaderType
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig
import com.ss.android.ugc.aweme.video.preload.model.PreloadTaskConfig
import com.ss.android.ugc.playerkit.model.PlayerUrl

internal class DefaultPreloaderExperiment : IPreloaderExperiment {

    override fun isPreloadEnabled(): Boolean? = true

    /**
     * Builds a new PreloadTaskConfig with its own defaults on each call.
     */
    override fun getTaskConfig(): PreloadTaskConfig = PreloadTaskConfig()

    override fun getPlayerType(): LoaderType = LoaderType.MediaLoader

    override fun getMaxTaskCount(): Int = 2

    override fun getLoadMode(): Int = 0

    override fun getRetryInterval(): Int = 0

    override fun getCdnKey(): String = ""

    override fun getRetryCount(): Int = 1

    override fun getMaxRetry(): Int = 0

    override fun getBitrateLimit(): Int = 0

    override fun getDnsHost(): String = "dns.google.com"

    override fun getProxyHost(): String = ""

    override fun getPriority(): Int = -1

    override fun getMaxSizeKb(): Int = 0

    override fun getMinSizeKb(): Int = 0

    override fun getWindowSize(): Int = 0

    override fun getTimeoutSeconds(): Int = 10

    override fun getPlayerUrls(): List<PlayerUrl>? = null

    override fun getEngineConfig(): EnginePreloaderConfig? = null

}
