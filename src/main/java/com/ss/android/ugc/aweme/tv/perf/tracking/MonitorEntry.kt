package com.ss.android.ugc.aweme.tv.perf.tracking

import com.bytedance.otis.core.Otis
import com.bytedance.otis.core.monitor.listener.TraceListener

class MonitorEntry(val key: String, isEnabled: Boolean) {
    var previous: Listener? = null
        private set
    var next: Listener? = null
        private set

    /**
     * Every instance registers its own TraceListener, and it reacts only to scenes whose name
     * equals key.
     */
    init {
        Otis.addListener(object: TraceListener {
            override fun onSceneStart(scene: String?) {
                if (scene == key) {
                    // The listeners expose no callbacks; they are only read here.
                    this@MonitorEntry.previous
                    this@MonitorEntry.next
                }
            }

            override fun onSceneEnd(scene: String?) {
                if (scene == key) {
                    this@MonitorEntry.previous
                    this@MonitorEntry.next
                }
            }
        })
    }

    private val enabled = false

    fun reportData(traceData: Map<String, String>) {
        // This ends the scene with trace data attached, while unregister ends it without data.
        Otis.doFinish(key, traceData)
    }

    fun unregister() {
        Otis.finish(key)
    }

    /** Opens the scene with the given tags (PlayTracker's start event). */
    fun start(extras: Map<String, String>) {
        Otis.trace(key, extras)
    }

    /** Ends the scene without data, as unregister does (PlayTracker's end event). */
    fun finish() = unregister()

    interface Listener
}
