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
