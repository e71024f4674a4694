/*
 * Process-wide switch and bit mask that the stores consult before running a task in this process.
 */
package com.ss.android.ugc.aweme.lego.process

import com.ss.android.ugc.aweme.lego.LegoBaseTask

/**
 * 进程区分控制开关。
 */

object ProcessGuard {
    private var enabled = false
    private var processMask: Int? = null

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    @JvmStatic
    fun isEnabled() = enabled

    @JvmStatic
    @Suppress("SameParameterValue")
    fun setProcessMask(mask: Int?) {
        processMask = mask
    }

    @JvmStatic
    fun matchesProcess(task: LegoBaseTask): Boolean {
        val mask = processMask
        // A mask must be set before this is called. It is true only when the target has every mask
        // bit: mask 0b0101 with target 0b0111 matches, while target 0b0100 does not.
        return mask == (task.targetProcess() and processMask!!)
    }
}
