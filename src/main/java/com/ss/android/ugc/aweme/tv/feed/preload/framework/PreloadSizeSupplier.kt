/*
 * Supplies videoPreloadSize from FeedPreloadCache's settings, for use as a lazy initializer.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

object PreloadSizeSupplier : (() -> Int) {

    private fun getPreloadSize() : Int {
        return FeedPreloadCache.settingsOf(FeedPreloadCache).videoPreloadSize
    }

    override fun invoke() = getPreloadSize()
}
