/*
 * A LinearLayout with the same directional focus limit. The constructor reads the limitUp,
 * limitDown, limitLeft and limitRight XML booleans into flags. In a flagged direction, focusSearch
 * checks whether any next focus exists within this layout and returns null if not, so the key
 * press leaves focus unchanged. Unflagged directions, and flagged ones with a target inside, use
 * the standard search.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.widget.LinearLayout
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * 一个layout，用户控制是否是系统焦点系统的break点。
 * 即系统在查找其他焦点时，遇到这个layout，给与可以跳出的保护
 */
class FocusLimitedLinearLayout : LinearLayout {

    private var upLimited = false
    private var downLimited = false
    private var leftLimited = false
    private var rightLimited = false

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
    }

    private constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        // Each attribute is identified by its name's resource ID. Flags for attributes not present
        // in XML stay false.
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

    override fun focusSearch(focused: View, direction: Int): View? {
        if (direction == FOCUS_UP && upLimited ||
                direction == FOCUS_DOWN && downLimited ||
                direction == FOCUS_LEFT && leftLimited ||
                direction == FOCUS_RIGHT && rightLimited
        ) {
            // Rooted at this layout, so this only asks whether a target exists inside it. The view
            // it finds is not returned directly.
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
