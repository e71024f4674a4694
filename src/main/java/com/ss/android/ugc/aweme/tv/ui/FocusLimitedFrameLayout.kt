/*
 * A FrameLayout that can stop directional focus moves from leaving it. The constructor turns four
 * boolean XML attributes into per-direction flags, and focusSearch consults them. In a flagged
 * direction it first looks for a next focus inside this layout only, and returns null when none
 * exists, so focus stays put. In other directions, or when a target exists inside, it defers to
 * the normal search.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.widget.FrameLayout
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * 一个layout，用户控制是否是系统焦点系统的break点。
 * 即系统在查找其他焦点时，遇到这个layout，给与可以跳出的保护
 */
class FocusLimitedFrameLayout : FrameLayout {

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

        // Attributes are matched by the resource ID of their name. Unrelated attributes are
        // skipped, and an absent one leaves its flag false.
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
            // The search is rooted at this layout, so views outside it are not considered. A found
            // view only signals that a target exists; the returned view still comes from
            // super.focusSearch.
            val findNextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction)
            //因为系统本身的focusSearch在焦点查找找不到另一个focus对象是，
            //会调用focus的getNextFocusXXXId的方法继续查找下个焦点。
            //所以这里如果在View树中找不到另一个focus，直接返回null，不再继续查找。
            if (findNextFocus == null) {
                return null

            }
        }
        //其他情况调用super
        return super.focusSearch(focused, direction)
    }
}
