/*
 * Groups four singleton dispatchers that each push one value through two listener sets in a fixed
 * order. Every listener in the inherited listeners set is called first, then the set stored in
 * listenersByKey under a key taken from the value itself. A listener placed in both sets is called
 * twice for one value. Null input is dropped before any listener runs.
 */
package com.ss.android.ugc.aweme.player.sdk.api

import android.text.TextUtils
import com.ss.android.ugc.playerkit.model.PrepareData

/**
 * Dispatchers that pass a value to all listeners and then to those registered for its key.
 */
abstract class PlayerEventDispatch {

    /**
     * The URL string is also its own lookup key, so dispatch("a") reaches all general listeners
     * and then only the set filed under "a".
     */
    object UrlDispatcher : KeyedListenerRegistry<String>() {

        @JvmStatic
        fun dispatch(url: String?) {
            if (url == null) {
                return
            }
            // CopyOnWriteArraySet iterates over a snapshot, so a listener added during a callback
            // first hears the next dispatch.
            for (listener in listeners) {
                listener.accept(url)
            }
            val keyedListeners = listenersByKey[url]
            if (keyedListeners != null) {
                for (listener in keyedListeners) {
                    listener.accept(url)
                }
            }
        }
    }

    object VideoModelDispatcher : KeyedListenerRegistry<PrepareData>() {

        /**
         * Skips models without an id; the id is the lookup key.
         */
        @JvmStatic
        fun dispatch(model: PrepareData?) {
            // TextUtils.isEmpty is true for a null or empty id, so such a model reaches no
            // listener at all, not even the general ones.
            if (model != null && !TextUtils.isEmpty(model.id)) {
                for (listener in listeners) {
                    listener.accept(model)
                }
                val keyedListeners = listenersByKey[model.id]
                if (keyedListeners != null) {
                    for (listener in keyedListeners) {
                        listener.accept(model)
                    }
                }
            }
        }
    }

    object ItemIdDispatcher : KeyedListenerRegistry<String>() {

        @JvmStatic
        fun dispatch(itemId: String?) {
            if (itemId == null) {
                return
            }
            for (listener in listeners) {
                listener.accept(itemId)
            }
            val keyedListeners = listenersByKey[itemId]
            if (keyedListeners != null) {
                for (listener in keyedListeners) {
                    listener.accept(itemId)
                }
            }
        }
    }

    object StatusDispatcher : KeyedListenerRegistry<String>() {

        @JvmStatic
        fun dispatch(status: String?) {
            if (status == null) {
                return
            }
            for (listener in listeners) {
                listener.accept(status)
            }
            val keyedListeners = listenersByKey[status]
            if (keyedListeners != null) {
                for (listener in keyedListeners) {
                    listener.accept(status)
                }
            }
        }
    }
}
