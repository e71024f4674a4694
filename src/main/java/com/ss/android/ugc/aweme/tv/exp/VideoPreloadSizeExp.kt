/*
 * Supplies the video_preload_size_config integer, read lazily once and cached.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: video_preload_size_config
 *
 * Group: default(500)
 */
object VideoPreloadSizeExp {
    const val DEFAULT_GROUP = 500

    val expValue: Int by lazy {
        c_2.a().a(
            true,
            "video_preload_size_config",
            31744,
            DEFAULT_GROUP
        )
    }


    fun cacheSize(): Int {
        // Back-test traffic always gets DEFAULT_GROUP, which is 500. Otherwise the cached expValue
        // is returned unchanged; for example, a read of 800 yields 800.
        if (!PlayerBackTestExp.isBackTestTrafficHit()) return expValue
        return DEFAULT_GROUP
    }
}
