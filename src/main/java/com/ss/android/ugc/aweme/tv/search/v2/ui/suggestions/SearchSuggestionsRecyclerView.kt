/*
 * Handles D-pad moves out of the suggestions grid, a leanback VerticalGridView. Each focusSearch
 * call records the view focus is leaving in lastFocusedItemView and any in-grid target in
 * lastFocusedItem. Moving right goes to the trending list's remembered view or its first child,
 * and moving up defers to the parent's focus search.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.SearchTrendingRecyclerView
import com.ss.android.ugc.aweme.tv.utils.drawable.findAncestor
import com.ss.android.ugc.aweme.tv.utils.drawable.findRecyclerFirstChild
import com.ss.android.ugc.aweme.tv.utils.drawable.hasAncestor

class SearchSuggestionsRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : VerticalGridView(context, attrs, defStyle) {

  var lastFocusedItemView: LastFocusedItemView? = null
  var lastFocusedItem: LastFocusedItemView? = null

  override fun focusSearch(focused: View?, direction: Int): View? {
    // Recorded for every direction, before the search, even when focus ends up staying in the
    // grid.
    focused?.also {
      lastFocusedItemView = LastFocusedItemView(it)
    }

    val next = super.focusSearch(focused, direction)
    if (next != null && next.hasAncestor(this)) {
      lastFocusedItem = LastFocusedItemView(next)
    }

    when (direction) {
      View.FOCUS_RIGHT -> {
        // Without such an ancestor the default candidate stands; otherwise its remembered view
        // wins, then the trending list's first child, then the default candidate.
        val container = findAncestor(R.id.search_trending_results_fragments_container)
            as? SearchTrendingRecyclerView
          ?: return next
        // go to last ViewHolder's focused view
        container.lastFocusedItemView?.also { return it.view }
          ?: return findRecyclerFirstChild(R.id.trending_list_recycler_view) ?: next
      }
      View.FOCUS_UP -> {
        // The grid's own candidate is ignored here, so the parent decides where an upward move
        // goes.
        return parent.focusSearch(focused, direction)
      }
    }
    return next
  }
}
