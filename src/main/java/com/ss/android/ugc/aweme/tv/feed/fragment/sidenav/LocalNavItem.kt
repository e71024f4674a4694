/*
 * A local side-nav entry whose text fills both the NavNode title and content description. Its hint
 * and route are empty.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

import android.graphics.drawable.Drawable

data class LocalNavItem(
    val localNavPage: LocalNavPage?,
    val localNavIcon: Drawable?,
    private val text: String
) : NavNode(
    text,
    null,
    "",
    "",
    text,
    ArrayList()
)
