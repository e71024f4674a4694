/*
 * A ScrollView that never takes focus itself and never scrolls by its own means to reveal a
 * focused child. Focus can therefore move between its children while the scroll position stays
 * where it is.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.ScrollView

open class LockedScrollView : ScrollView {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    private constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Keep the ScrollView itself from taking focus.
        isFocusable = false
        isFocusableInTouchMode = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    // Never scroll to bring a focused child on screen.
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        return 0
    }

    /**
     * Returning 0 leaves ScrollView's arrow-key scrolling no distance to move.
     */
    override fun getMaxScrollAmount(): Int {
        return 0
    }
}
