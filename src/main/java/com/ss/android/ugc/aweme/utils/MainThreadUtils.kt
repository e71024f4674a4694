package com.ss.android.ugc.aweme.utils

import bolts.Task
import android.os.Handler
import android.os.Looper

/**
 * On the main thread the function runs synchronously and null is returned; otherwise the scheduled
 * Task is returned.
 */
fun runOnMainThread(function: () -> Unit): Task<Unit>? {
    return if (Looper.myLooper() == Looper.getMainLooper()) {
        function()
        null
    } else {
        Task.call({ function() }, Task.UI_THREAD_EXECUTOR)
    }
}

fun runDelayedOnMain(delay: Long, function: () -> Unit): Task<Unit> {
    return Task.delay(delay)
        .continueWith({ function() }, Task.UI_THREAD_EXECUTOR)
}

/**
 * Runs inline on the main thread; otherwise goes ahead of already queued main-thread messages.
 */
fun postAtFront(runnable: Runnable) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        runnable.run()
    } else {
        Handler(Looper.getMainLooper()).postAtFrontOfQueue(runnable)
    }
}

/**
 * The same helpers as members, for callers that write MainThreadUtils.runOnMainThread { }.
 */
object MainThreadUtils {
    @JvmStatic
    fun runOnMainThread(function: () -> Unit): Task<Unit>? =
        com.ss.android.ugc.aweme.utils.runOnMainThread(function)

    @JvmStatic
    fun runDelayedOnMain(delay: Long, function: () -> Unit): Task<Unit> =
        com.ss.android.ugc.aweme.utils.runDelayedOnMain(delay, function)

    /** Same as [runDelayedOnMain]. */
    @JvmStatic
    fun runDelayed(delay: Long, function: () -> Unit): Task<Unit> = runDelayedOnMain(delay, function)

    @JvmStatic
    fun postAtFront(runnable: Runnable) = com.ss.android.ugc.aweme.utils.postAtFront(runnable)
}
