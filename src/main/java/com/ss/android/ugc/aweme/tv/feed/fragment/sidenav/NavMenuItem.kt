/*
 * Pairs a nav entry's icon view and label with its optional default and focused icon resources.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

import android.widget.ImageView
import android.widget.TextView

data class NavMenuItem(
    private val name: String,
    val view: ImageView,
    val defaultIconResource: Int?,
    val focusedIconResource: Int?,
    val label: TextView
)
