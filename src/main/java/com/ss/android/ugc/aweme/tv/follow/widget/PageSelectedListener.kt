/*
 * Callback that receives the position of a page when it is selected.
 */
package com.ss.android.ugc.aweme.tv.follow.widget

interface PageSelectedListener {
    fun onPageSelected(position: Int)
}
