package com.ss.android.ugc.aweme.tv.profilev2.ui

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import com.ss.android.ugc.aweme.tv.binding.adapter.BaseRecyclerViewAdapter

/**
 * Abstract adapter base for profile content panes.
 *
 * Manages content state transitions between:
 * - [ContentState.Placeholder]: Hides the primary view and shows the secondary view
 * - [ContentState.ContentItem]: Shows the primary view, hides the secondary view and binds the item
 *
 * Also provides helpers to append and remove placeholder items.
 */
abstract class ProfileContentAdapter<VDB : ViewDataBinding, M>(
    context: Context,
    open val placeholderCount: Int = 20,
    private var showingPlaceholders: Boolean = false,
) : BaseRecyclerViewAdapter<VDB, ContentState>(context) {

    /**
     * Items must be ContentState and the binding must be VDB, or the casts throw
     * ClassCastException.
     */
    final override fun bindItem(binding: VDB, item: ContentState, position: Int) {
        bindState(binding, item, position)
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindState(binding: VDB?, state: ContentState, position: Int) {
        if (binding == null) return
        when (state) {
            is ContentState.ContentItem<*> ->
                swapVisibility(getPrimaryView(binding), getSecondaryView(binding)).also {
                    // This cast to M is unchecked, so setItems must only receive items of this
                    // adapter's type.
                    bindContent(binding, state.contentItem as M, position)
                }
            is ContentState.Placeholder -> showEmptyState(binding)
        }
    }

    private fun swapVisibility(shownView: View, hiddenView: View) {
        hiddenView.run {
            // Any running animation is stopped so it doesn't keep drawing the view being hidden.
            clearAnimation()
            visibility = View.GONE
        }
        shownView.visibility = View.VISIBLE
    }

    private fun showEmptyState(binding: VDB) {
        getPrimaryView(binding).visibility = View.GONE
        getSecondaryView(binding).visibility = View.VISIBLE
    }

    /**
     * Appends placeholder items if they are not already shown.
     */
    fun showPlaceholders() {
        // This guard keeps placeholders from being appended more than once.
        if (!showingPlaceholders) {
            showingPlaceholders = true
            appendList(List(placeholderCount) { ContentState.Placeholder })
        }
    }

    /**
     * Removes the trailing placeholder items if they are shown.
     */
    fun hidePlaceholders() {
        if (showingPlaceholders) {
            showingPlaceholders = false
            // Removes the last placeholderCount items, capped by itemCount. Anything appended
            // after the placeholders is removed in their place.
            for (i in 0 until minOf(itemCount, placeholderCount)) {
                getItems().removeAt(getItems().lastIndex)
            }
        }
    }

    /**
     * Removes every item, placeholders included.
     */
    fun clear() {
        showingPlaceholders = false
        setList(null)
    }

    /**
     * Appends the given items as content entries.
     */
    fun setItems(list: List<M>) {
        // Appends to the list without replacing it; call hidePlaceholders first so content doesn't
        // follow placeholders.
        appendList(list.map { ContentState.ContentItem(it) })
    }

    abstract fun bindContent(binding: VDB, contentItem: M, position: Int)
    abstract fun getPrimaryView(binding: VDB): View
    abstract fun getSecondaryView(binding: VDB): View
}
