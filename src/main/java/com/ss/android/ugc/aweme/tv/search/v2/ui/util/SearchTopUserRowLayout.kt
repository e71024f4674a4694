/*
 * A LinearLayout that pairs the top user card with its video row and routes D-pad focus between
 * them. Left from anything inside the video row goes to the card, right from the card goes to the
 * row, and other directions use the default search. selectedView remembers where focus was.
 * requestFocus returns there, and any item of the video row is handed back to the row itself so
 * that it restores its own remembered item.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.TopSection
import com.ss.android.ugc.aweme.tv.utils.drawable.afterDescendantFocus
import com.ss.android.ugc.aweme.tv.utils.drawable.blockDescendantFocus
import com.ss.android.ugc.aweme.tv.utils.drawable.hasAncestor

class SearchTopUserRowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    LinearLayout(context, attrs) {

    private var topUserCardView: View? = null
    private var videoListView: View? = null
    private var selectedView: View? = null

    /**
     * 需要在inflate后调用这个函数
     */
    fun initViews() {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        selectedView = null
        topUserCardView = findViewById(R.id.top_user_card_view)
        videoListView = findViewById<SearchResultTopUserVideoRow>(R.id.search_result_top_user_video_list)
            .also { it.type = TopSection.TOP_USERS }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // On first entry this picks the video row if it has a section bound, otherwise the card.
        // It throws if initViews has not run, because videoListView is cast to a non-null type.
        if (selectedView == null) {
            // There are two possibilities of previous focus position before current hidden
            // 1. video list
            // 2. topUserCardView
            selectedView =
                if ((videoListView as SearchResultTopUserVideoRow).hasSection()) videoListView else topUserCardView
        }

        afterDescendantFocus()
        // a selection inside the video list is handed to the list itself
        selectedView?.let {
            if (it.hasAncestor(videoListView as SearchResultTopUserVideoRow)) selectedView =
                videoListView
        }
        return selectedView?.requestFocus() ?: false
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = when (direction) {
            FOCUS_LEFT -> focusSearchLeft(focused)
            FOCUS_RIGHT -> focusSearchRight(focused)
            else -> super.focusSearch(focused, direction)
        }
        // When focus leaves the layout, or there is no target, blockDescendantFocus is called; a
        // target inside the layout is remembered for the next requestFocus.
        if (next?.hasAncestor(this) != true) {
            blockDescendantFocus()
        } else {
            selectedView = next
        }
        return next
    }

    private fun focusSearchLeft(focused: View?): View? {
        return if (videoListView?.let { focused != null && focused.hasAncestor(it) } == true) {
            // Falls back to the default search when the card was not found.
            topUserCardView ?: super.focusSearch(focused, FOCUS_LEFT)
        } else {
            super.focusSearch(focused, FOCUS_LEFT)
        }
    }

    private fun focusSearchRight(focused: View?): View? {
        return if (focused == topUserCardView) {
            videoListView ?: super.focusSearch(focused, FOCUS_RIGHT)
        } else {
            super.focusSearch(focused, FOCUS_RIGHT)
        }
    }
}
