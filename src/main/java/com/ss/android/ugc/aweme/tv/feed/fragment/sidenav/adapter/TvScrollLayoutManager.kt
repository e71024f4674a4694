/*
 * Extends LinearLayoutManager to control D-pad focus at the ends of the list. A focus search UP
 * from the first item, or DOWN from the last one, is taken over. While edgesBlocked is false,
 * focus moves to topView or bottomView. While it is true, focus stays on the current item. Every
 * other move uses the normal search.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

class TvScrollLayoutManager(
    context: Context,
    private val topView: View,
    private val bottomView: View
) : LinearLayoutManager(context) {

    private var topBlocked = false
    /**
     * blockEdges sets this flag. It decides whether the ends of the list hold focus or hand it to
     * the views outside the list.
     */
    private var edgesBlocked = false

    // On the first and last item, focus either stays on the item or moves to the neighbouring views.
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        // Example with 5 items: last is 4, and DOWN from position 4 returns bottomView unless the
        // edges are blocked.
        val pos = getPosition(focused)
        val last = itemCount - 1
        return when {
            edgesBlocked && pos == 0 && direction == View.FOCUS_UP -> focused
            edgesBlocked && pos == last && direction == View.FOCUS_DOWN -> focused
            !edgesBlocked && pos == 0 && direction == View.FOCUS_UP -> topView
            !edgesBlocked && pos == last && direction == View.FOCUS_DOWN -> bottomView
            else -> super.onInterceptFocusSearch(focused, direction)
        }
    }

    fun blockTop(blocked: Boolean) {
        topBlocked = blocked
    }

    fun blockEdges(blocked: Boolean) {
        edgesBlocked = blocked
    }
}
