/*
 * Describes one more-menu entry: its row type, title, icon, switch value or payload in extra, and
 * its submenu. It is Serializable so it can travel in fragment arguments.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.moremenu

import android.content.Context
import java.io.Serializable

interface MenuItem : Serializable {
    val isSwitch: Boolean
    fun getTitle(context: Context?): String?
    val icon: Int
    val type: Int
    val extra: Any?
    val subMenu: List<MenuItem>?
    fun hasNextLevel(): Boolean

    companion object {
        val NO_TYPE = -1

        /**
         * The icon of an entry that shows none (NO_TYPE).
         */
        @JvmStatic
        fun defaultIconRes(): Int = NO_TYPE
    }
}
