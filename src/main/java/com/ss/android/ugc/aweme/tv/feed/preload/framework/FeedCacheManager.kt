package com.ss.android.ugc.aweme.tv.feed.preload.framework

/**
 * The feed cache as the preload code sees it: the cached first feed page and the state of its
 * videos and covers. FeedPreloadCache is the implementation; the companion gives the shared log.
 */
interface FeedCacheManager {
    fun recordScene(scene: String)
    fun recordEvent(event: String)
    fun setEnabled(value: Boolean)
    fun isEnabled(): Boolean

    companion object {
        @JvmField
        val FeedLogger = PreloadLog.FeedLogger

        @JvmStatic
        fun log(msg: String) = PreloadLog.FeedLogger.log(msg)
    }
}
