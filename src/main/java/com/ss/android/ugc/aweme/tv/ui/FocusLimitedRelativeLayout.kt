/*
 * A RelativeLayout variant of the directional focus limit. The constructor fills the four
 * direction flags from XML attributes. In a flagged direction, focusSearch returns only what
 * FocusFinder finds inside this layout. Other directions go through the standard search.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.widget.RelativeLayout
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * 一个layout，用户控制是否是系统焦点系统的break点。
 * 即系统在查找其他焦点时，遇到这个layout，给与可以跳出的保护
 */
class FocusLimitedRelativeLayout : RelativeLayout {

    private var upLimited = false
    private var downLimited = false
    private var leftLimited = false
    private var rightLimited = false

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0) {
    }

    private constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {

        // Matching uses the resource ID of each attribute's name. Flags default to false when
        // their attribute is missing.
        attrs?.let {
            val count: Int = it.attributeCount
            for (i in 0 until count) {
                val resId = it.getAttributeNameResource(i)
                if (resId == R.attr.limitUp) {
                    val bol = it.getAttributeBooleanValue(i, false)
                    upLimited = bol

                } else if (resId == R.attr.limitDown) {
                    val bol = it.getAttributeBooleanValue(i, false)
                    downLimited = bol
                } else if (resId == R.attr.limitLeft) {
                    val bol = it.getAttributeBooleanValue(i, false)
                    leftLimited = bol

                } else if (resId == R.attr.limitRight) {
                    val bol = it.getAttributeBooleanValue(i, false)
                    rightLimited = bol
                }
            }
        }

    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        if (direction == View.FOCUS_UP && upLimited ||
            direction == View.FOCUS_DOWN && downLimited ||
            direction == View.FOCUS_LEFT && leftLimited ||
            direction == View.FOCUS_RIGHT && rightLimited
        ) {
            // Unlike the other two variants, the inner result is returned as is, null included. A
            // flagged direction can therefore never move focus to a view outside this layout, even
            // when one exists.
            return FocusFinder.getInstance().findNextFocus(this, focused, direction)
        }
        //其他情况调用super
        return super.focusSearch(focused, direction)
    }
}
