/*
 * Posts and removes a sync barrier on the main thread's MessageQueue through reflection. A barrier
 * holds back ordinary synchronous messages while asynchronous ones, such as frame callbacks, still
 * run. postSyncBarrier returns the token that removeSyncBarrier needs, and a barrier left in place
 * keeps blocking synchronous main-thread messages.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import com.bytedance.crash.CrashReporter

object SyncBarrierHelper {
  private val messageQueueClass by lazy { MessageQueue::class.java }
  fun removeSyncBarrier(token: Int?) {
    if (token == null) return
    // Looper.getQueue() needs API 23, so on older devices both methods do nothing and
    // postSyncBarrier returns null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        val queue = Looper.getMainLooper().queue
        val method = messageQueueClass.getDeclaredMethod(
          "removeSyncBarrier",
          Integer.TYPE
        )
        method.isAccessible = true
        method.invoke(queue, token)
      } catch (e: Throwable) {
        CrashReporter.logException(e, "Failed to remove sync barrier")
      }
    }
  }

  fun postSyncBarrier(): Int? {
    var token: Int? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        val method = messageQueueClass.getDeclaredMethod(
          "postSyncBarrier"
        )
        method.isAccessible = true
        val t = method.invoke(Looper.getMainLooper().queue)
        if (t is Int) {
          token = t
        }
      } catch (e: Throwable) {
        CrashReporter.logException(e, "Failed to post sync barrier")
      }
    }

    return token
  }
}
