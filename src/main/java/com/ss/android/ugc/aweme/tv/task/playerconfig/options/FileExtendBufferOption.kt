/*
 * Normalizes the enable_file_extend_buffer int, read on each call, to a strict 1 or 0; a stored 2
 * gives 0.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock

object FileExtendBufferOption {
    private const val ENABLED_VALUE = 1

    @JvmStatic
    fun getFileExtendBufferEnabled(): Int {
        return if (AbMock.getInstance().getInt(
                true,
                "enable_file_extend_buffer",
                31744,
                0
            ) == ENABLED_VALUE
        ) {
            1
        } else {
            0
        }
    }
}
