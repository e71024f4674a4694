/*
 * Renders the more-menu rows of another creator's profile page on top of MenuAdapter, which holds
 * the items and asks this class to create and bind content holders. Each row shows an optional
 * left icon, a right arrow when the item has a next level, and its title. A click forwards the
 * bound position to onItemClick, and focus toggles the row's activated state.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.moremenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommonMenuItemBinding
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MenuAdapter
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MenuItem

typealias OnItemClick = (pos: Int) -> Unit

class ProfileMoreMenuAdapter(
    context: Context,
    private val onItemClick: OnItemClick
) : MenuAdapter(context) {
    private companion object {
        private const val GONE = View.GONE
    }

    /**
     * Lazy, so the inflater is built once, on the first holder creation.
     */
    private val inflater by lazy { LayoutInflater.from(context) }

    override fun createContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CommonMenuItemBinding.inflate(
            inflater,
            parent,
            false
        )

        return MenuViewHolder(binding, onItemClick)
    }

    override fun bindContent(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MenuViewHolder).bind(position)
    }

    inner class MenuViewHolder(
        private val binding: CommonMenuItemBinding,
        private val onItemClick: OnItemClick
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pos: Int) {
            // Assumes every entry in items is a MenuItem; any other type makes the cast throw.
            val item: MenuItem = items[pos] as MenuItem
            val context = binding.root.context

            with(binding) {
                // MenuItem.NO_TYPE marks an item without an icon, which hides the left icon
                // instead of leaving a recycled row's previous image showing.
                item.icon.takeIf { it != MenuItem.NO_TYPE }?.let {
                    leftIconView.visibility = View.VISIBLE
                    leftIconView.setImageResource(item.icon)
                } ?: run {
                    leftIconView.visibility = GONE
                }

                rightIconView.visibility = if (item.hasNextLevel()) View.VISIBLE else GONE
                menuTitle.text = item.getTitle(context)

                bindListeners(item, pos)
            }
        }

        private fun bindListeners(
            item: MenuItem,
            pos: Int,
        ) {
            binding.root.setOnClickListener {
                // Only item types 2 and 32 reach onItemClick; any other type throws when it is
                // clicked, not when it is bound.
                when (item.type) {
                    2,
                    32 -> {
                        onItemClick(pos)
                    }
                    else ->
                        throw IllegalStateException(
                            "Unsupported menu type for other creator profile page: ${item.type}"
                        )
                }
            }

            binding.root.setOnFocusChangeListener { view, hasFocus ->
                view?.isActivated = hasFocus
            }
        }
    }
}
