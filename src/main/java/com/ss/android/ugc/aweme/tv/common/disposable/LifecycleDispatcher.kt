/*
 * Sends start, stop and destroy to the registered listeners, each at most once, guarded by one
 * flag per event. Only the stop flag can be cleared, by resetStopped.
 */
package com.ss.android.ugc.aweme.tv.common.disposable

object LifecycleDispatcher {
    private var started = false
    private var warmedUp = false
    private var destroyed = false
    private var stopped = false

    @JvmStatic
    fun resetStopped() {
        // Lets the next stop() notify listeners again.
        stopped = false
    }

    @JvmStatic
    fun warmUp() {
        if (warmedUp) return
        warmedUp = true
        // Only takes a snapshot of the listeners; none of them is notified.
        for (listener in DisposableRegistry.listeners) {
        }
    }

    @JvmStatic
    fun destroy() {
        if (destroyed) return
        destroyed = true
        for (listener in DisposableRegistry.listeners) {
            listener.onDestroy()
        }
    }

    @JvmStatic
    fun start() {
        if (started) return
        started = true
        // Listeners registered after an event was sent do not get it later.
        for (listener in DisposableRegistry.listeners) {
            listener.onStart()
        }
    }

    @JvmStatic
    fun stop() {
        if (stopped) return
        stopped = true
        for (listener in DisposableRegistry.listeners) {
            listener.onStop()
        }
    }
}
