/*
 * Enabled only when the use_second_frame_hide_cover AbMock integer equals exactly 1; any other
 * value, such as 2, disables it.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object SecondFrameHideCoverExp {
    private const val EXPECTED_VALUE = 1

    @JvmStatic
    fun isSecondFrameHideCoverEnabled(): Boolean {
        return AbMock.getInstance().getInt(
            true, "use_second_frame_hide_cover", 31744, 0
        ) == EXPECTED_VALUE
    }
}
