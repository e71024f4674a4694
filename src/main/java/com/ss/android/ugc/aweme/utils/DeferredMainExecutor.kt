package com.ss.android.ugc.aweme.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An [Executor] that holds tasks until [flush] is called and then runs them on the main thread.
 */
object DeferredMainExecutor : Executor {

    /**
     * Keyed by System.nanoTime at submission; iteration order is unspecified, so flushed tasks
     * need not run in submission order.
     */
    private val pendingTasks = ConcurrentHashMap<Long, Runnable>()
    private var mainReady = AtomicBoolean(false)

    private fun dispatch(command: Runnable, timestamp: Long) {
        if (mainReady.get()) {
            Handler(Looper.getMainLooper()).post(command)
            return
        }
        // Held here until flush hands it to the main looper.
        var key = timestamp
        while (pendingTasks.putIfAbsent(key, command) != null) key++
        if (mainReady.get() && pendingTasks.remove(key, command)) {
            Handler(Looper.getMainLooper()).post(command)
        }
    }

    /**
     * Flush all pending tasks on the main thread.
     * Tasks executed afterwards are posted to the main thread directly.
     */
    fun flush() {
        // Set before draining so tasks submitted from now on are posted directly.
        mainReady.set(true)
        // post all tasks to main thread
        pendingTasks.keys.forEach { key ->
            pendingTasks.remove(key)?.let { Handler(Looper.getMainLooper()).post(it) }
        }
    }

    override fun execute(command: Runnable) = dispatch(command, System.nanoTime())
}
