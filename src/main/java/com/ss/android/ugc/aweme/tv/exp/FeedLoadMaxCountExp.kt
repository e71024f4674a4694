package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：feed_load_max_count
 *
 * Feed一次性最大请求数
 *
 * AB Key: feed_load_max_count
 * 取值类型: Int
 * 默认值: 8
 */
object FeedLoadMaxCountExp {

    @JvmStatic
    fun getFeedLoadMaxCount(): Int {
        // Returns whatever is configured, 8 by default. No range check is applied, so 0 or
        // negative values pass through.
        return AbMock.getInstance().getInt(
            true,
            /* key = */ "feed_load_max_count",
            31744,
            8
        )
    }
}
