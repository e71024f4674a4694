package com.ss.android.ugc.aweme.tv.feed.preload.metrics

import com.ss.android.ugc.aweme.tv.feed.preload.framework.PreloadLog

/**
 * Collects what one feed preload did (cache used or why not, the video state, timings, the Gson
 * path) and reports it once as the "feed_preload_consume" record. Every setter returns the
 * listener so the preload code can chain them.
 */
class PreloadListener private constructor() {
    var isColdBoot = false
        private set
    var useCache = false
        private set
    var cannotUseCacheReason: String? = null
        private set
    var cacheValid = false
        private set
    var cacheSize = 0L
        private set
    var awemeCached = false
        private set
    var elapsedTime = 0L
        private set
    var useNewDownloader = false
        private set
    var errorMessage: String? = null
        private set
    var gsonDelay = -1L
        private set
    var gsonOptUsed = false
        private set
    var loadDuration = 0L
        private set
    /** Age of the cached feed when it was used (ms); -1 while not known. */
    var cacheAge = -1L
        private set

    /**
     * When the loaded feed list was written; -1 while no cached list was read.
     */
    var cachedAt = -1L

    private var reported = false

    fun setColdBoot(value: Boolean) = apply { isColdBoot = value }
    fun setUseCache(value: Boolean) = apply { useCache = value }
    fun setCannotUseCacheReason(value: String?) = apply { cannotUseCacheReason = value }
    fun setCacheValid(value: Boolean) = apply { cacheValid = value }
    fun setCacheSize(value: Long) = apply { cacheSize = value }
    fun setAwemeCached(value: Boolean) = apply { awemeCached = value }
    fun setElapsedTime(value: Long) = apply { elapsedTime = value }
    fun setUseNewDownloader(value: Boolean) = apply { useNewDownloader = value }
    fun setErrorMessage(value: String?) = apply { errorMessage = value }
    fun setGsonDelay(value: Long) = apply { gsonDelay = value }
    fun setGsonOptUsed(value: Boolean) = apply { gsonOptUsed = value }
    fun recordLoadDuration(value: Long) = apply { loadDuration = value }
    fun reportCacheAge(value: Long) = apply { cacheAge = value }

    /**
     * Reports once; later calls do nothing.
     */
    fun report() {
        if (reported) return
        reported = true
        PreloadLog.FeedLogger.log(
            "feed_preload_consume cold=$isColdBoot use_cache=$useCache reason=$cannotUseCacheReason " +
                "cache_valid=$cacheValid size=$cacheSize cached=$awemeCached elapsed=$elapsedTime " +
                "gson_opt=$gsonOptUsed gson_delay=$gsonDelay load=$loadDuration age=$cacheAge error=$errorMessage"
        )
    }

    companion object {
        @JvmStatic
        fun create() = PreloadListener()

        /** A listener for loads that report nothing of their own (cache clean-up). */
        @JvmStatic
        val default: PreloadListener
            get() = PreloadListener().apply { reported = true }
    }
}
