/*
 * Callback handed to the monitor service at init. When that service reports it is initialized, it
 * forwards the signal to the owner's monitor init callback, if one is set.
 */
package com.bytedance.pumbaa

import android.os.SystemClock

import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.base.InitCallback

internal class TimedCallback(
    private val startTime: Long,
    private val owner: PumbaaServiceImpl,
    private val appInfo: AppInfo?
) : InitCallback {
    override fun onInitialized() {
        owner.callbacks?.monitorInitCallback?.onInitialized()
        SystemClock.elapsedRealtimeNanos()
    }

}
