/*
 * Remembers, per video id, how the viewer reached that video so a later play event can read it
 * once. recordEnterMethod and putSlideBack store a method, and consumeEnterMethod returns it and
 * removes it, falling back to ENTER_FEED. One shared instance holds this map together with a
 * separate EnterVideoContext that callers set and clear.
 */
package com.ss.android.ugc.aweme.tv.analytics

import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

class EnterMethodTracker {

    companion object {
        /**
         * Created on first use under a lock, so all callers share one tracker.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EnterMethodTracker()
        }
        // getInstance() for the callers that ask for it; the property's own getter is renamed so the
        // two don't clash.
        @get:JvmName("tracker")
        val instance by instanceHolder

        @JvmStatic
        fun getInstance(): EnterMethodTracker = instance
    }

    var enterVideoContext: EnterVideoContext? = null
        private set

    private val enterMethods = ConcurrentHashMap<String, EnterVideoMethod?>()

    fun putSlideBack(awemeId: String) {
        enterMethods[awemeId] = EnterVideoMethod.SLIDE_BACK
    }

    fun recordEnterMethod(awemeId: String, method: EnterVideoMethod) {
        enterMethods[awemeId] = method
        // Only these two methods also set PlaybackTracker.switchReason; any other method leaves
        // the previous reason in place.
        when (method) {
            EnterVideoMethod.ACTION_BASED_AUTO -> {
                PlaybackTracker.switchReason = PlaybackTracker.SwitchReason.ACTION_BASED_AUTO
            }
            EnterVideoMethod.FEED_CACHE_INVALID_NEXT -> {
                PlaybackTracker.switchReason = PlaybackTracker.SwitchReason.FEED_CACHE_INVALID_NEXT
            }
            else -> {}
        }
    }

    fun consumeEnterMethod(awemeId: String?): EnterVideoMethod {
        // A null or empty id returns the default without touching the map.
        if (TextUtils.isEmpty(awemeId)) return EnterVideoMethod.ENTER_FEED
        val enterMethod: EnterVideoMethod? = enterMethods[awemeId]
        return if (enterMethod == null) {
            EnterVideoMethod.ENTER_FEED
        } else {
            enterMethods.remove(awemeId)
            enterMethod
        }
    }

    fun setEnterVideoContext(context: EnterVideoContext?) {
        enterVideoContext = context
    }

    fun clearEnterVideoContext() {
        enterVideoContext = null
    }
}
