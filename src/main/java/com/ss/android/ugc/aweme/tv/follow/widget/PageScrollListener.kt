package com.ss.android.ugc.aweme.tv.follow.widget

/**
 * Receives a page's position during scrolling, with its scroll progress and its distance from the
 * center in whole item steps.
 */
interface PageScrollListener {
    fun onPageScrolled(position: Int, progress: Float, diffToCenter: Int)
}
