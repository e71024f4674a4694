package com.ss.android.ugc.aweme.tv.analytics

/**
 * Remembers how the next video was entered (which search row), until it is cleared when the
 * search session is reset or a new search starts.
 */
class EnterMethodTracker private constructor() {

    var enterVideoContext: EnterVideoContext? = null
        private set

    fun setEnterVideoContext(context: EnterVideoContext?) {
        enterVideoContext = context
    }

    fun clearEnterVideoContext() {
        enterVideoContext = null
    }

    companion object {
        @get:JvmName("tracker")
        val instance: EnterMethodTracker by lazy { EnterMethodTracker() }

        @JvmStatic
        fun getInstance(): EnterMethodTracker = instance
    }
}
