package com.ss.android.ugc.aweme.player.sdk.api

import com.ss.android.ugc.playerkit.callback.FloatCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Listener registry that also keeps listeners per key.
 */
open class KeyedListenerRegistry<T> : ListenerRegistry<T>() {

    /**
     * Maps a dispatched value to its own listener set. The concurrent map and sets can be read
     * while other threads change them.
     */
    protected val listenersByKey = ConcurrentHashMap<String, CopyOnWriteArraySet<FloatCallback<T>>>()
}
