package com.ss.android.ugc.aweme.tv.feed.preload.framework.cache

interface FeedCacheAccess {
    companion object {
        @Suppress("ObjectPropertyName")
        private val LazyInstance: Lazy<FeedCacheManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedCacheManager() }

        /**
         * Lets Java callers read instance as a static member.
         */
        @JvmStatic
        val instance: FeedCacheManager
            get() = LazyInstance.value
    }

    /**
     * The shared feed cache, as the downloader, the cleanup task and the disk index reach it.
     */
    object FeedCacheHolder {
        @JvmStatic
        fun getInstance(): FeedCacheManager = instance
    }
}
