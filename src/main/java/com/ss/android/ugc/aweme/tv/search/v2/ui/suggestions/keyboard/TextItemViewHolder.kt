/*
 * Binds a text key of the on-screen search keyboard: bind shows item.text and passes that same
 * text to item.onClick when the key is clicked. A focus listener on itemView.rootView first
 * recolors the label and background through updateTextColor. It then reports focus for the bound
 * position through dispatchFocus.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.keyboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.KeyboardItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SearchKeyboardRecyclerView
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class TextItemViewHolder(
    view: View,
    private val onFirstRowFocus: ((Boolean) -> Unit)?,
    private val onLastRowFocus: ((Boolean) -> Unit)?,
) : RecyclerView.ViewHolder(view) {
    private val context = view.context
    private val label : TextView = view.findViewById(R.id.search_keyboard_item_text)

    fun bind(item : KeyboardItem.Text, position: Int) {
        itemView.rootView.setOnFocusChangeListener { v, hasFocus ->
            updateTextColor(hasFocus)
            dispatchFocus(position, hasFocus)
        }

        itemView.setOnClickListener {
            item.onClick(item.text)
        }
        label.text = item.text
    }

    private fun updateTextColor(hasFocus: Boolean) {
        // Focused keys get black text on rounded_white, and unfocused keys get
        // age_gate_birthday_filed_unfocused text on rounded_search_keyboard.
        val color = DrawableUtils.getColor(context,
            if (hasFocus)
                R.color.black
            else
                R.color.age_gate_birthday_filed_unfocused
        )
        label.setTextColor(color)
        if (hasFocus) {
            itemView.setBackgroundResource(R.drawable.rounded_white)
        } else {
            itemView.setBackgroundResource(R.drawable.rounded_search_keyboard)
        }
    }

    private fun dispatchFocus(bindingAdapterPosition: Int, hasFocus: Boolean) {
        // A right-edge position fires onLastRowFocus and a left-edge one fires onFirstRowFocus,
        // both using the position passed to bind.
        if (SearchKeyboardRecyclerView.FocusEdges.isRightEdgeKey(bindingAdapterPosition)) {
            onLastRowFocus?.invoke(hasFocus)
        }
        if (SearchKeyboardRecyclerView.FocusEdges.isLeftEdgeKey(bindingAdapterPosition)) {
            onFirstRowFocus?.invoke(hasFocus)
        }
    }
}
