/*
 * Wraps focus around a leanback horizontal grid. When a right or left focus search finds no new
 * view, the selection moves smoothly to the first or last item and the adapter is asked to rebind.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.HorizontalGridView

class FocusHorizontalGridView : HorizontalGridView {

    private constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun focusSearch(focused: View?, direction: Int): View? {
        val oldFocused = focused
        val focused = super.focusSearch(focused, direction)
        // When super returns the same view, focus is already at that edge, which is what triggers
        // the wrap.
        if (direction == View.FOCUS_RIGHT && focused == oldFocused) {
            setSelectedPositionSmooth(0)
            adapter?.notifyDataSetChanged()
        } else if (direction == View.FOCUS_LEFT && focused == oldFocused) {
            adapter?.apply {
                setSelectedPositionSmooth(itemCount - 1)
                adapter?.notifyDataSetChanged()
            }
        }
        return focused
    }
}
