/*
 * Holds one navigation menu entry's views and its optional default and focused icon drawables.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.category

import android.widget.ImageView
import android.widget.TextView

data class NavMenuItem(
    val name: String,
    val iconView: ImageView,
    val defaultIconResource: Int?,
    val focusedIconResource: Int?,
    private val label: TextView? = null,
)
