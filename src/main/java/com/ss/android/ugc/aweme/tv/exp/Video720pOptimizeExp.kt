/*
 * Enabled only when the video_select_720p_optimize AbMock integer equals exactly 1, queried on
 * each call.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object Video720pOptimizeExp {
    private const val EXPECTED_VALUE = 1

    @JvmStatic
    fun isVideo720pOptimizeEnabled(): Boolean {
        return AbMock.getInstance().getInt(
            true, "video_select_720p_optimize", 31744, 0
        ) == EXPECTED_VALUE
    }
}
