/*
 * A side-navigation tree node with a title, optional icon, hint, route, description and a mutable
 * child list.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

open class NavNode(val title: String, val iconRes: Int?,
                   val hint: String,
                   val route: String,
                   val contentDescription: String?,
                   val children: ArrayList<NavNode>)
