/*
 * Shows a list of NavNode entries in a RecyclerView, with each row being a BaseNavComponent that
 * shares the adapter's SideNavViewModel. bind copies a node's label, hint, route data and icons
 * onto its component. When the adapter is built for a nested list (parentComponent given), each
 * component is also marked as a child and linked to that parent. Every bound component is recorded
 * in navComponents and in componentsByKey, so other code can reach the views after they are bound.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.adapter

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.LocalNavItem
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.NavNode
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavViewModel
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2.BaseNavComponent

/**
 * items is a var that getItemCount and bindItem read on each call, so replacing it changes what is
 * shown next time rows are bound.
 */
class SideNavAdapter(
    var items: List<NavNode>,
    private val viewModel: SideNavViewModel,
    private val parentComponent: BaseNavComponent? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every bind appends here, so a holder that is rebound appears once per bind.
     */
    val navComponents: ArrayList<BaseNavComponent> = ArrayList()
    /**
     * Keyed by NavNode.title, so a later bind with the same title replaces the earlier entry.
     */
    val componentsByKey = HashMap<String, BaseNavComponent>()

    /**
     * viewType is not used, so every row gets the same kind of fresh component.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createItemViewHolder(parent, viewType)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder only ever returns NavViewHolder.
        bindItem(holder as NavViewHolder, position)
    }

    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): NavViewHolder {
        // The component is both the item view and the holder's target, and it gets the view model
        // before any bind.
        return NavViewHolder(BaseNavComponent(parent.context).apply {
            this.vm = this@SideNavAdapter.viewModel
        })
    }

    private fun bindItem(holder: NavViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class NavViewHolder(
        private val component: BaseNavComponent
    ) : RecyclerView.ViewHolder(component) {
        fun bind(node: NavNode) {
            component.apply {
                text = node.contentDescription
                icon = node.hint
                navItem = node
            }
            // For a LocalNavItem this first sets localIcon from its drawable.
            if (node is LocalNavItem) {
                component.localNavPage = node.localNavPage
                component.localIcon = node.localNavIcon
            }

            if (parentComponent != null) {
                component.child = true
                component.parentItem = parentComponent
            }
            // This runs after the LocalNavItem branch, so a non-null iconRes replaces that
            // drawable.
            node.iconRes?.let {
                component.localIcon = ContextCompat.getDrawable(component.context, it)
            }
            navComponents.add(component)
            componentsByKey[node.title] = component
        }
    }
}
