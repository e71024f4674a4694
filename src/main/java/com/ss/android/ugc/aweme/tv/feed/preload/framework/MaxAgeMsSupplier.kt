/*
 * Supplies the feed list's maximum age in milliseconds from FeedCacheExpiredAgeExp, for use as a
 * lazy initializer.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.ss.android.ugc.aweme.tv.feed.preload.framework.exp.FeedCacheExpiredAgeExp

object MaxAgeMsSupplier : (() -> Long) {
    private fun getMaxAgeMs(): Long {
        return FeedCacheExpiredAgeExp.maxAgeMs
    }

    override fun invoke() = getMaxAgeMs()
}
