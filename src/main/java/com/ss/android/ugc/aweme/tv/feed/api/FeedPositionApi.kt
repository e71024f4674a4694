/*
 * Lets callers move a feed's current position to a given index.
 */
package com.ss.android.ugc.aweme.tv.feed.api

interface FeedPositionApi {
    fun setPosition(position: Int)
}
