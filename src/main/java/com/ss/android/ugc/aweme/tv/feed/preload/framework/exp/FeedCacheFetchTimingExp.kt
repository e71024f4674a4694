/*
 * Turns the tv_android_feed_cache_timing value into a fetch timing mode and a delay. The value is
 * read from AbMock once, on first access, and reused for the rest of the process. getType maps -1,
 * -2 and 0 to special modes and every other value to FETCH_AT. delayTime returns the same value,
 * or DEFAULT when the feed cache is disabled.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp

object FeedCacheFetchTimingExp : StartupExpLogger() {
    const val DEFAULT = 80_000L

    val value: Long by lazy {
        AbMock.getInstance()
            .getLong(
                true,
                "tv_android_feed_cache_timing",
                31744,
                DEFAULT
            )
    }

    /**
     * getType reads value directly without checking FeedCacheExp; for example, a value of 80_000
     * gives FETCH_AT, and delayTime then returns 80_000.
     */
    fun getType(): FetchTimingType = when (value) {
        -1L -> {
            FetchTimingType.DISABLE_IDLE_TASK
        }

        -2L -> {
            FetchTimingType.ENABLE_IDLE_TASK_AND_DELETE_WHEN_BACKGROUND
        }

        0L -> {
            FetchTimingType.FETCH_AT_STARTUP_AND_DOWNLOAD_AT_IDLE
        }

        else -> {
            FetchTimingType.FETCH_AT
        }
    }

    fun delayTime() = run {
        if (!FeedCacheExp.isFeedCacheEnabled()) return@run DEFAULT

        value
    }

    enum class FetchTimingType {
        ENABLE_IDLE_TASK_AND_DELETE_WHEN_BACKGROUND,
        DISABLE_IDLE_TASK,
        FETCH_AT_STARTUP_AND_DOWNLOAD_AT_IDLE,
        FETCH_AT
    }
}
