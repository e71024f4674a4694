package com.ss.android.ugc.aweme.player.sdk.api

import com.ss.android.ugc.playerkit.callback.FloatCallback
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds listeners that receive every dispatched value.
 */
open class ListenerRegistry<T> {

    /**
     * Copy-on-write set: a dispatch loop reads a snapshot while listeners are added, and adding an
     * equal listener again keeps one entry.
     */
    protected val listeners = CopyOnWriteArraySet<FloatCallback<T>>()

    /**
     * Adds a listener; null is ignored.
     */
    fun addListener(listener: FloatCallback<T>?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }
}
