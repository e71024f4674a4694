package com.ss.android.ugc.aweme.tv.settings.pannel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import java.util.ArrayList

/**
 * Offers only the first child for focus search while nothing inside has focus
 */
class AutoFirstFocusLinearLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    /**
     * When focus enters from outside, only the first child is offered, so entry always lands on
     * it; inside, normal search applies.
     */
    override fun addFocusables(views: ArrayList<View>, direction: Int, mode: Int) {
        if (findFocus() == null) {
            views.clear()
            views.add(getChildAt(0))
        } else {
            super.addFocusables(views, direction, mode)
        }
    }
}
