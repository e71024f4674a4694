package com.ss.android.ugc.aweme.tv.feed.utils

import android.view.View

fun show(view: View) {
    view.visibility = View.VISIBLE
}

/**
 * The default is GONE, so passing only the view hides it and gives up its layout space.
 */
fun setVisibility(view: View, visibility: Int = View.GONE) {
    view.visibility = visibility
}

/**
 * Measures a view that may not be laid out yet (hidden bars before their slide-in): as wide as its
 * parent allows (the screen when it has no parent yet), as tall as its content wants, so
 * measuredHeight gives the distance to slide.
 */
fun View.measureView() {
    val parentWidth = (parent as? View)?.width?.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
    measure(
        View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
}
