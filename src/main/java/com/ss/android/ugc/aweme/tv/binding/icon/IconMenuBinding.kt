/*
 * Static binding adapters that forward text and badge-count strings to an IconMenuView's setters.
 */
package com.ss.android.ugc.aweme.tv.binding.icon

import com.ss.android.ugc.aweme.tv.ui.IconMenuView

class IconMenuBinder {
    companion object {
        @JvmStatic
        fun bindText(iconMenuView: IconMenuView, text: String?) = iconMenuView.setText(text)

        @JvmStatic
        fun bindBadgeCount(iconMenuView: IconMenuView, count: String?) = iconMenuView.setBadgeCount(count)
    }
}
