package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：H265_fail_count
 *
 * AB Key: H265_fail_count
 * 取值类型: Int
 * 默认值: 2
 */
object H265FailCountExp {

    @JvmStatic
    fun getH265FailCount(): Int {
        // Returned as configured, 2 by default. It is not clamped, so 0 or negative values reach
        // callers unchanged.
        return AbMock.getInstance().getInt(
            true,
            /* key = */ "H265_fail_count",
            31744,
            2
        )
    }
}
