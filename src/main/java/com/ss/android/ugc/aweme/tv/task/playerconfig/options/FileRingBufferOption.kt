/*
 * Maps the enable_file_ring_buffer int to 1 when it equals exactly 1, and to 0 for any other
 * value.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock

object FileRingBufferOption {
    private const val ENABLED_VALUE = 1

    @JvmStatic
    fun getFileRingBufferEnabled(): Int {
        return if (AbMock.getInstance()
                .getInt(true, "enable_file_ring_buffer", 31744, 0) == ENABLED_VALUE
        ) 1
        else 0
    }
}
