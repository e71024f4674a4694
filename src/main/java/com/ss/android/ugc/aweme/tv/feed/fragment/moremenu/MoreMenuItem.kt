/*
 * Menu entry that keeps its type, icon, switch flag, extra value and sub-menu in constructor
 * properties and returns them through the MenuItem interface.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.moremenu

import android.content.Context
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils

class MoreMenuItem(val menuType: Int, val titleResId: Int,
                        val hasNextLevelValue: Boolean, val iconResId: Int = -1, val isSwitchValue: Boolean = false,
                        val extraValue: Any? = null, val subMenuItems: List<MenuItem>? = null) : MenuItem {
  override val type: Int get() {
    return menuType
  }

  override val icon: Int get() {
    return iconResId
  }

  /**
   * The title is resolved from titleResId only when a context is given. A null context yields an
   * empty string, and the default iconResId is -1.
   */
  override fun getTitle(context: Context?): String {
    return context?.let {
      ResourceUtils.getString(it, titleResId)
    } ?: ""
  }

  override fun hasNextLevel(): Boolean {
    return hasNextLevelValue
  }

  override val isSwitch: Boolean get() {
    return isSwitchValue
  }

  override val extra: Any? get() {
    return extraValue
  }

  override val subMenu: List<MenuItem>? get() {
    return subMenuItems
  }
}
