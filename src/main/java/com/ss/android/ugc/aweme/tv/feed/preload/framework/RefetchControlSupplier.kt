/*
 * Supplies feedRefetchControl from FeedPreloadCache's settings, for use as a lazy initializer.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

object RefetchControlSupplier : (() -> Long) {

    private fun getRefetchControl(): Long {
        return FeedPreloadCache.settingsOf(FeedPreloadCache).feedRefetchControl
    }

    override fun invoke() = getRefetchControl()
}
