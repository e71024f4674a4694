/*
 * Feeds the keyboard's KeyboardItem list into a RecyclerView, mapping each variant to its own view
 * type, layout and view holder. getItemViewType picks the type from the item's class.
 * onCreateViewHolder inflates the matching layout and hands the holder the submit and toggle
 * callbacks, and onBindViewHolder casts the item back to the variant that holder expects. setItems
 * replaces the whole list, and getItemSpan exposes each item's spanSize by position.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.keyboard.EditTextItemViewHolder
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.keyboard.IconItemViewHolder
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.keyboard.TextItemViewHolder

class SuggestionsAdapter(
  private val searchTerm: LiveData<String>,
  private val onKeyboardToggle: (Boolean) -> Unit,
  private val onTermSubmit: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Owned by the adapter and changed only through setItems.
   */
  private val items = mutableListOf<KeyboardItem>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      VIEW_TYPE_TEXT -> {
        val view =
          LayoutInflater.from(parent.context).inflate(
            R.layout.tv_search_keyboard_item_text,
            parent,
            false
          )
        // Only the system-keyboard holder also receives the searchTerm LiveData.
        TextItemViewHolder(view, onTermSubmit, onKeyboardToggle)
      }
      VIEW_TYPE_ICON -> {
        val view =
          LayoutInflater
            .from(parent.context)
            .inflate(R.layout.tv_search_keyboard_item_icon, parent, false)
        IconItemViewHolder(view, onTermSubmit, onKeyboardToggle)
      }
      VIEW_TYPE_EDIT_TEXT -> {
        val view =
          LayoutInflater
            .from(parent.context)
            .inflate(R.layout.tv_search_keyboard_item_system_keyboard, parent, false)
        EditTextItemViewHolder(view, searchTerm, onTermSubmit, onKeyboardToggle)
      }
      else -> throw IllegalArgumentException("Invalid view type")
    }
  }

  override fun getItemViewType(position: Int): Int {
    // The when is exhaustive over the sealed class, so adding a variant fails to compile until it
    // is mapped to a view type here.
    return when (items[position]) {
      is KeyboardItem.Text -> VIEW_TYPE_TEXT
      is KeyboardItem.Icon -> VIEW_TYPE_ICON
      is KeyboardItem.IconSystemKeyboard -> VIEW_TYPE_EDIT_TEXT
    }
  }

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    // The casts hold because getItemViewType and onCreateViewHolder pair each variant with exactly
    // one holder class.
    if (holder is TextItemViewHolder) {
      holder.bind(item as KeyboardItem.Text, position)
    } else if (holder is IconItemViewHolder) {
      holder.bind(item as KeyboardItem.Icon, position)
    } else if (holder is EditTextItemViewHolder) {
      holder.bind(item as KeyboardItem.IconSystemKeyboard, position)
    }
  }

  /**
   * For example, an Icon built with its default span yields 2 and a default Text yields 1.
   */
  fun getItemSpan(position: Int) = items[position].spanSize

  fun setItems(newItems: List<KeyboardItem>) {
    items.clear()
    items.addAll(newItems)
    // Every position is rebound, since no per-item change is computed.
    notifyDataSetChanged()
  }

  companion object {
    /**
     * Values returned by getItemViewType; onCreateViewHolder throws for any other type.
     */
    private const val VIEW_TYPE_TEXT = 0
    private const val VIEW_TYPE_ICON = 1
    private const val VIEW_TYPE_EDIT_TEXT = 2
  }
}
