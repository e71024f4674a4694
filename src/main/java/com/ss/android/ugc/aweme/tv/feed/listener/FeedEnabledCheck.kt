/*
 * Single boolean query that implementers answer through isEnabled.
 */
package com.ss.android.ugc.aweme.tv.feed.listener

interface FeedEnabledCheck {
    fun isEnabled(): Boolean
}
