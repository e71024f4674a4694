/*
 * Changes how focus moves up out of this leanback grid: if the grid's own search for an up move
 * finds nothing new, the search goes to the parent view instead, so focus can leave the grid.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.leanback.widget.VerticalGridView

class FocusVerticalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VerticalGridView(context, attrs, defStyleAttr) {
    override fun focusSearch(focused: View, direction: Int): View? {
        val searchResult: View? = super.focusSearch(focused, direction)

        // When nothing above can take focus inside the grid, let the parent decide
        if (direction == FOCUS_UP && (searchResult == null || searchResult == focused)) {
            return parent.focusSearch(focused, direction)
        }

        // Other directions, and up moves that reach a different view, keep the grid's own result.
        return searchResult
    }
}
