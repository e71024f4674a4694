package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tries to centre the rectangle being brought on screen vertically, instead of
 * scrolling just far enough to show it.
 */
open class FocusScrollView : ScrollView {

    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0)

    private constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    /**
     * Returns the vertical scroll amount for r in content coordinates; a positive value scrolls
     * down. The direction is chosen by comparing r with the currently focused view's position.
     */
    override fun computeScrollDeltaToGetChildRectOnScreen(r: Rect): Int {
        // With no child there is no content, so no scroll is needed.
        if (childCount == 0) return 0

        var dx = 0

        val height = height
        var screenTop = scrollY
        var screenBottom = screenTop + height

        val fadingEdge = verticalFadingEdgeLength

        // leave room for top fading edge as long as rect isn't at very top
        if (r.top > 0) {
            screenTop += fadingEdge
        }

        // leave room for bottom fading edge as long as rect isn't at very bottom
        if (r.bottom < getChildAt(0).height) {
            screenBottom -= fadingEdge
        }

        // rect of the currently focused view; stays empty when nothing has focus
        val otherRect = Rect()
        val focused = findFocus()

        if (focused != null) {
            // Because otherRect starts empty, this only moves it to the focused view's top-left in
            // content coordinates, so its top and bottom end up equal.
            offsetDescendantRectToMyCoords(focused, otherRect)
        }

        // Example with height 600, scrollY 0 and no fading edge, where r spans 900 to 1100: dx is
        // 1100 - 600 = 500 if the content allows it. Then 500 + (600 - 200) / 2 = 700, which
        // leaves r from 200 to 400 on screen.
        if (r.top > otherRect.top && r.bottom > otherRect.bottom) {

            // need to move down to get it in view: move down just enough so
            // that the entire rectangle is in view (or at least the first
            // screen size chunk).

            dx += if (r.height() > height) {
                // just enough to get screen size chunk on
                r.top - screenTop
            } else {
                // get entire rect at bottom of screen
                r.bottom - screenBottom
            }
            // make sure we aren't scrolling beyond the end of our content
            val bottom = getChildAt(0).bottom
            val distanceToBottom = bottom - screenBottom
            dx = Math.min(dx, distanceToBottom)
            // keep the rect vertically centered
            dx += (height - r.height()) / 2

        } else if (r.top < otherRect.top && r.bottom < otherRect.bottom) {

            // need to move up to get it in view: move up just enough so that
            // entire rectangle is in view (or at least the first screen
            // size chunk of it).

            dx -= if (r.height() > height) {
                // screen size chunk
                screenBottom - r.bottom
            } else {
                // entire rect at top
                screenTop - r.top
            }

            // make sure we aren't scrolling any further than the top our content
            dx = Math.max(dx, -scrollY)
            // keep the rect vertically centered
            dx -= (height - r.height()) / 2
        }

        // rect in the upper half: scroll back to the very top instead
        if (r.top < height / 2) {
            // The scroll is started here directly, and dx is zeroed so the caller does not apply a
            // second scroll on top of it.
            smoothScrollTo(0, 0)
            dx = 0
        }

        return dx
    }


}
