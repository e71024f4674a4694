/*
 * Supplies the first-frame delay as a long from the first_frame_delay experiment, read on each
 * call.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：first_frame_delay
 *
 * 首帧延迟时间实验
 *
 * AB Key: first_frame_delay
 * 取值类型: long型
 */
object FirstFrameDelayExp {

    @JvmStatic
    fun getFirstFrameDelay(): Long {
        // While ExpSwitchGate is active, the experiment is skipped and the delay is 0L, which is
        // also the default.
        return if (!ExpSwitchGate.active()) {
            AbMock.getInstance().getLong(
                true,
                "first_frame_delay",
                31744,
                0L
            )
        } else {
            0L
        }
    }
}
