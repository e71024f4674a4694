package com.ss.android.ugc.aweme.utils

import a.h_2
import android.os.Handler
import android.os.Looper

/**
 * On the main thread the function runs synchronously and null is returned; otherwise the scheduled
 * h_2 is returned.
 */
fun runOnMainThread(function: () -> Unit): h_2<Unit>? {
    return if (Looper.myLooper() == Looper.getMainLooper()) {
        function()
        null
    } else {
        h_2.a({ function() }, h_2.b)
    }
}

fun runDelayedOnMain(delay: Long, function: () -> Unit): h_2<Unit> {
    return h_2.a(delay)
        .a({ function() }, h_2.b)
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
