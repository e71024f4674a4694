/*
 * Returns the ring_buffer_size int as read on each call, with a default of 0 and no range check.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock

object RingBufferSizeOption {
    @JvmStatic
    fun getRingBufferSize(): Int {
        return AbMock.getInstance()
            .getInt(true, "ring_buffer_size", 31744, 0)
    }
}
