/*
 * Enabled only when ExpSwitchGate is off and the use_surfaceview_and_video_cover AbMock integer is
 * exactly 1; a value of 2 still yields false.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object UseSurfaceViewVideoCoverExp {
    private const val EXPECTED_VALUE = 1

    @JvmStatic
    fun isUseSurfaceViewAndVideoCoverEnabled(): Boolean {
        if (ExpSwitchGate.isEnabled()) return false

        return AbMock.getInstance().getInt(
            true,
            "use_surfaceview_and_video_cover",
            31744,
            0
        ) == EXPECTED_VALUE
    }
}
