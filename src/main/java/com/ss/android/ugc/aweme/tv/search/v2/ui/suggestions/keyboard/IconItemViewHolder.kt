/*
 * Binds an icon key of the on-screen search keyboard: bind sets the icon, makes it visible and
 * sends clicks to item.onClick. A focus listener on itemView.rootView first restyles the key
 * through updateIconTint, then reports focus through dispatchFocus.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.keyboard

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.KeyboardItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SearchKeyboardRecyclerView
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class IconItemViewHolder(
    view: View,
    private val onFirstRowFocus: ((Boolean) -> Unit)?,
    private val onLastRowFocus: ((Boolean) -> Unit)?,
) : RecyclerView.ViewHolder(view) {
    private val context = view.context
    private val icon : ImageView = view.findViewById(R.id.search_keyboard_item_icon)

    fun bind(item : KeyboardItem.Icon, position: Int) {
        // Setting the listener on each bind replaces the previous one, so a recycled holder
        // reports only the position from its latest bind.
        itemView.rootView.setOnFocusChangeListener { v, hasFocus ->
            updateIconTint(hasFocus)
            dispatchFocus(position, hasFocus)
        }

        val drawable = DrawableUtils.getDrawable(context, item.iconRes)
        icon.setImageDrawable(drawable)
        // Visibility is set on every bind, so a reused view shows the icon whatever its earlier
        // state.
        ViewUtils.setVisible(icon, true)
        itemView.setOnClickListener {
            item.onClick()
        }
    }

    private fun updateIconTint(hasFocus: Boolean) {
        val color = DrawableUtils.getColor(context,
            if (hasFocus) R.color.black else R.color.search_redesign_keyboard_grey)
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        if (hasFocus) {
            itemView.setBackgroundResource(R.drawable.rounded_white)
        } else {
            itemView.setBackgroundResource(
                R.drawable.rounded_search_keyboard)
        }
    }

    private fun dispatchFocus(bindingAdapterPosition: Int, hasFocus: Boolean) {
        // A right-edge position fires onLastRowFocus and a left-edge one fires onFirstRowFocus,
        // each with the same hasFocus value.
        if (SearchKeyboardRecyclerView.FocusEdges.isRightEdgeKey(bindingAdapterPosition)) {
            onLastRowFocus?.invoke(hasFocus)
        }
        if (SearchKeyboardRecyclerView.FocusEdges.isLeftEdgeKey(bindingAdapterPosition)) {
            onFirstRowFocus?.invoke(hasFocus)
        }
    }
}
