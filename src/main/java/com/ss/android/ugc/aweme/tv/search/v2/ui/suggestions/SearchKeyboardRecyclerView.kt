/*
 * Steers D-pad focus through the search keyboard grid and sends moves that leave it toward the
 * trending results list. focusSearch first takes RecyclerView's own candidate and remembers it in
 * lastFocusedItem when it lies inside this view. It then overrides that candidate in two cases:
 * moving down from positions 24..31 jumps to position 33, and moving right from a right-edge key
 * returns the trending list's remembered view or its first child. lastFocusedItemViewRight keeps
 * the view that focus left when moving right. The FocusEdges helpers post their focus requests so
 * they run later on the message queue, not during the call.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.keyboard.EditTextItemViewHolder
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.SearchTrendingRecyclerView
import com.ss.android.ugc.aweme.tv.utils.drawable.blockDescendantFocus
import com.ss.android.ugc.aweme.tv.utils.drawable.findAncestor
import com.ss.android.ugc.aweme.tv.utils.drawable.findRecyclerFirstChild
import com.ss.android.ugc.aweme.tv.utils.drawable.hasAncestor

class SearchKeyboardRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

  var lastFocusedItem: LastFocusedItemView? = null
  var lastFocusedItemViewRight: LastFocusedItemView? = null

  override fun focusSearch(focused: View?, direction: Int): View? {
    val next = super.focusSearch(focused, direction)
    if (next != null && next.hasAncestor(this)) {
      // A candidate outside this view leaves the previous value in place.
      lastFocusedItem = LastFocusedItemView(next)
    }
    // Moving right out of the text field only records it, provided its parent belongs to an
    // EditTextItemViewHolder; the default candidate is still returned at the end.
    if (focused is EditText && direction == View.FOCUS_RIGHT) {
      // The EditText's parent is used to look up its view holder
      val frameParent = focused.parent as ViewGroup
      val viewHolder: RecyclerView.ViewHolder? = findContainingViewHolder(frameParent)
      if (viewHolder is EditTextItemViewHolder) {
        lastFocusedItemViewRight = LastFocusedItemView(focused)
      }
    } else if (focused is ViewGroup) {
      when (direction) {
        View.FOCUS_DOWN -> {
          val adapterPosition = getChildAdapterPosition(focused)
          // Keys of the fourth row move down to position 33
          if (adapterPosition !in 24..31) return next
          // If position 33 has no view holder, null is returned, so focus does not move.
          val firstViewHolder = findViewHolderForAdapterPosition(33) ?: return null
          return firstViewHolder.itemView
        }
        View.FOCUS_RIGHT -> {
          val adapterPosition = getChildAdapterPosition(focused)
          if (!isRightEdgeKey(adapterPosition)) return next
          // Recorded before the jump so focus can come back to this key.
          lastFocusedItemViewRight = LastFocusedItemView(focused, System.currentTimeMillis())
          // Without a SearchTrendingRecyclerView ancestor carrying that id, the default candidate
          // stands.
          val root = (findAncestor(R.id.search_trending_results_fragments_container)
              as? SearchTrendingRecyclerView)
            ?: return next
          // Order of preference: the trending list's remembered view, then the first child of its
          // recycler, then the default candidate.
          return root.lastFocusedItemView?.view ?: findRecyclerFirstChild(R.id.trending_list_recycler_view)
            ?: return next
        }
      }
    }

    return next
  }

  fun requestInitialFocus() {
    // Waits 200 ms, then focuses position 32.
    postDelayed({ focusFirstItem(this) }, 200)
  }

  fun requestFocusRightEdge() {
    post { focusRightEdge(this) }
  }

  companion object FocusEdges {
    /**
     * Right-edge positions step by eight (7, 15, 23, 31), plus 33.
     */
    fun isRightEdgeKey(position: Int): Boolean {
      return position == 7 || position == 15 || position == 23 || position == 31 || position == 33
    }

    /**
     * Mirrors isRightEdgeKey with the first position of each eight-key step, plus 32.
     */
    fun isLeftEdgeKey(position: Int): Boolean {
      return position == 0 || position == 8 || position == 16 || position == 24 || position == 32
    }

    private fun focusFirstItem(root: SearchKeyboardRecyclerView) {
      // If position 32 is not laid out, nothing is focused and lastFocusedItem is left unchanged.
      val firstView = root.layoutManager?.findViewByPosition(32) ?: return
      firstView.requestFocus()
      root.lastFocusedItem = LastFocusedItemView(firstView)
    }

    private fun focusRightEdge(root: SearchKeyboardRecyclerView) {
      root.blockDescendantFocus()
      // Last key of the third row
      val viewHolder = root.findViewHolderForAdapterPosition(23) ?: return
      val rightEdge = viewHolder.itemView
      // Stored before requestFocus, so the record is in place whether or not the request succeeds.
      root.lastFocusedItem = LastFocusedItemView(rightEdge)
      rightEdge.requestFocus()
    }
  }
}
