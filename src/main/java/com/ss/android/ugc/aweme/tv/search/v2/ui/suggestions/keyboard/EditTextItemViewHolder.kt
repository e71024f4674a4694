/*
 * Binds the text-entry cell of the on-screen search keyboard. It shows the cell icon and forwards
 * typing, D-pad center presses and IME search actions to the bound
 * KeyboardItem.IconSystemKeyboard. bind sets every listener through bindListeners, replacing those
 * from an earlier bind of this recycled holder. When focus changes, the cell is restyled and the
 * edge callbacks get the focus state for the position given to bind. When focus leaves, the soft
 * keyboard is also hidden.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.keyboard

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.KeyboardItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SearchKeyboardRecyclerView
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class EditTextItemViewHolder(
    view: View,
    private val queryLiveData: LiveData<String>,
    private val onLastRowFocus: ((Boolean) -> Unit)?,
    private val onFirstRowFocus: ((Boolean) -> Unit)?,
) : RecyclerView.ViewHolder(view) {
    private val context = view.context
    private val icon : ImageView = view.findViewById(R.id.search_keyboard_item_icon)
    private val editText : EditText = view.findViewById(R.id.search_keyboard_edit_text)
    private var textWatcher: TextWatcher? = null

    fun bind(item: KeyboardItem.IconSystemKeyboard, position: Int) {
        val drawable = DrawableUtils.getDrawable(context, item.iconRes)
        icon.setImageDrawable(drawable)
        bindListeners(item, position)
    }

    private fun bindListeners(item: KeyboardItem.IconSystemKeyboard, position: Int) {
        editText.apply {
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_DOWN) {
                    // On D-pad center down, the field is reset to the current query, or to empty
                    // text if the LiveData has no value. Because the watcher is attached, this
                    // also sends that text to updateSearchTerm before onClick runs.
                    setText(queryLiveData.value ?: "")
                    item.onClick()
                }
                // Returning false lets the EditText handle the key as well.
                return@setOnKeyListener false
            }
            setOnEditorActionListener { v, actionId, event ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // A search action is consumed unless it comes from an Enter key event. For
                        // example, an IME button press with a null event triggers the search and
                        // hides the keyboard, while an Enter event returns false.
                        if (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER) {
                            item.triggerSearch()
                            ViewUtils.hideKeyboard(this)
                            true
                        } else false
                    }
                    else -> {
                        /**
                         * Requests the focus back shortly after the "previous" action.
                         */
                        if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                            // Focus is requested again 100 ms later, posted on this view's message
                            // queue.
                            postDelayed({ requestFocus() }, 100)
                        }
                        false
                    }
                }
            }
            // A rebind replaces the previous item's watcher rather than adding one more.
            removeTextChangedListener(textWatcher)
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit, setText calls included, sends the full current text to the item.
                    item.updateSearchTerm(s.toString())
                }
                override fun afterTextChanged(s: Editable?) {}
            }
            addTextChangedListener(textWatcher)
            setOnFocusChangeListener { v, hasFocus ->
                applyFocusState(hasFocus, position)
            }
        }
    }

    private fun applyFocusState(
        hasFocus: Boolean,
        bindingAdapterPosition: Int
    ) {
        // Losing focus hides the soft keyboard; gaining focus does not show it here.
        if (!hasFocus) ViewUtils.hideKeyboard(editText)

        val color = DrawableUtils.getColor(context,
            if (hasFocus) R.color.black else R.color.search_redesign_keyboard_grey)
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        itemView.setBackgroundResource(if (hasFocus) R.drawable.rounded_white else R.drawable.rounded_search_keyboard)

        // The position is the one captured at bind time. A right-edge key reports to
        // onFirstRowFocus and a left-edge key to onLastRowFocus; a key that matches both fires
        // both.
        if (SearchKeyboardRecyclerView.FocusEdges.isRightEdgeKey(bindingAdapterPosition)) {
            onFirstRowFocus?.invoke(hasFocus)
        }
        if (SearchKeyboardRecyclerView.FocusEdges.isLeftEdgeKey(bindingAdapterPosition)) {
            onLastRowFocus?.invoke(hasFocus)
        }
    }
}
