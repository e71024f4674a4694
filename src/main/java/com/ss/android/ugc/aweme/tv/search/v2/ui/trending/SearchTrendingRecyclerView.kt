/*
 * A vertical grid for trending words that records focus moves and redirects leftward focus. Every
 * focusSearch call stores the currently focused view, and stores the found target when it lies
 * inside this grid. The suggestions list and keyboard can read these fields the same way this grid
 * reads theirs. When moving left, the grid looks up the suggestions list and the keyboard by id
 * through ViewUtils.findAncestor. It sends focus to whichever recorded a focused view more
 * recently, falling back to the normal search result.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.trending

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.LastFocusedItemView
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SearchKeyboardRecyclerView
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SearchSuggestionsRecyclerView
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class SearchTrendingRecyclerView : VerticalGridView {

    /**
     * Set from the view that held focus when a search started, whether or not that view is inside
     * this grid.
     */
    var lastFocusedItemView: LastFocusedItemView? = null
    /**
     * Set only when the search result is a descendant of this grid.
     */
    var lastFocusedItem: LastFocusedItemView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun focusSearch(focused: View?, direction: Int): View? {
        if (focused != null) {
            lastFocusedItemView = LastFocusedItemView(focused)
        }

        var result = super.focusSearch(focused, direction)
        // The default search runs first, so the recorded target reflects normal navigation even
        // when a left move overrides it below.
        if (result != null && ViewUtils.hasAncestor(result, this)) {
            lastFocusedItem = LastFocusedItemView(result)
        }

        // Moving left returns focus to whichever of the suggestions list or the keyboard was focused last
        if (focused != null && direction == View.FOCUS_LEFT) {
            val suggestionsRecyclerView =
                ViewUtils.findAncestor(this, R.id.search_suggestions_recycler_view) as? SearchSuggestionsRecyclerView
            val keyboardRecyclerView =
                ViewUtils.findAncestor(this, R.id.search_keyboard_grid_recycler_view) as? SearchKeyboardRecyclerView

            val lastFocusedSuggestionsView = suggestionsRecyclerView?.lastFocusedItemView
            // The keyboard side uses its lastFocusedItemViewRight record.
            val lastFocusedKeyboardView = keyboardRecyclerView?.lastFocusedItemViewRight

            // For example, suggestions focused at time 200 and keyboard at 150 give the
            // suggestions view, while equal times give the keyboard view.
            result = if (lastFocusedSuggestionsView != null && lastFocusedKeyboardView != null) {
                if (lastFocusedSuggestionsView.focusedTime > lastFocusedKeyboardView.focusedTime) {
                    lastFocusedSuggestionsView.view
                } else {
                    lastFocusedKeyboardView.view
                }
            } else if (lastFocusedKeyboardView != null) {
                lastFocusedKeyboardView.view
            } else if (lastFocusedSuggestionsView != null) {
                lastFocusedSuggestionsView.view
            } else {
                // With neither record available, the default search result is kept.
                result
            }
        }

        return result
    }
}
