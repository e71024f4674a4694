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
}
