package com.ss.android.ugc.aweme.tv.follow.widget

/**
 * Receives the page position with its fractional and pixel offset during scrolling.
 */
interface PageScrollListener {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}
