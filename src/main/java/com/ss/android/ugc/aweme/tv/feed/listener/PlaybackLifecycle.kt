/*
 * Pair of callbacks, onActivate and onDeactivate, that take no arguments and return nothing.
 */
package com.ss.android.ugc.aweme.tv.feed.listener

interface PlaybackLifecycle {
    fun onActivate()

    fun onDeactivate()
}
