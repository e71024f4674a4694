package com.ss.android.ugc.aweme

import com.ss.android.agilelogger.ALog

/**
 * Session side of the event log. When the analytics logger packs a session's events into a batch
 * (SessionType.LogSessionBatch), the local log is flushed as well, so the file holds everything
 * up to the batch.
 */
object SessionLogHelper {
    @Volatile
    var batchCount: Int = 0
        private set

    @JvmStatic
    fun onSessionBatch() {
        batchCount++
        ALog.flush()
    }
}
