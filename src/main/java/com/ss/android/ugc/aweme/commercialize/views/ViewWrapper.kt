/*
 * Exposes a wrapped View's layout params as properties. The margin params are cast to
 * FrameLayout.LayoutParams when the parent is a FrameLayout, and the width and height setters
 * write into the params in place.
 */
package com.ss.android.ugc.aweme.commercialize.views

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class ViewWrapper(val view: View) {
    val marginLayoutParams: ViewGroup.MarginLayoutParams
        get() = if (view.parent is FrameLayout) {
            view.layoutParams as FrameLayout.LayoutParams
        } else {
            view.layoutParams as ViewGroup.MarginLayoutParams
        }

    var width: Int
        get() = view.layoutParams.width
        set(width) {
            view.layoutParams.width = width
            // Changing the params object alone does not trigger a relayout, so this call makes the
            // new size take effect.
            view.requestLayout()
        }
    var height: Int
        get() = view.layoutParams.height
        set(height) {
            view.layoutParams.height = height
            view.requestLayout()
        }
}
