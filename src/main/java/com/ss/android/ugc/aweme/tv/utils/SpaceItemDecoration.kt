/*
 * Spaces keyboard items in a RecyclerView while keeping the outer horizontal edges flush. Each
 * item takes half of each spacing on every side, so two neighbours together make one full gap. For
 * example, horizontalSpacing 10 gives 5 plus 5 between keys, and 0 at a left or right edge key.
 * Integer halving loses odd remainders: 11 gives 5 plus 5.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SearchKeyboardRecyclerView

class SpaceItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        val isLeftEdge = SearchKeyboardRecyclerView.isLeftEdgeKey(position)
        val isRightEdge = SearchKeyboardRecyclerView.isRightEdgeKey(position)

        outRect.left = if (isLeftEdge) 0 else horizontalSpacing / 2
        outRect.right = if (isRightEdge) 0 else horizontalSpacing / 2

        outRect.top = verticalSpacing / 2
        outRect.bottom = verticalSpacing / 2
    }
}
