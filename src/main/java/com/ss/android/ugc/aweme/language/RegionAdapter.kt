/*
 * RecyclerView adapter that lists RegionInfo rows. Each row is inflated from item_region_select
 * and filled by RegionViewHolder.bind with its item, the selection callback and the current
 * selection. Callers assign items, selected and onItemSelected directly. None of these setters
 * notifies the adapter, so callers must call a notify method after changing them.
 */
package com.ss.android.ugc.aweme.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R

class RegionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<RegionInfo> = emptyList()
    /**
     * Passed to every bind, so changing it only affects rows after they are rebound.
     */
    var selected: RegionInfo? = null
    var onItemSelected: ((RegionInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder always returns a RegionViewHolder; viewType
        // is ignored.
        bindItem(holder as RegionViewHolder, position)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    private fun bindItem(holder: RegionViewHolder, position: Int) {
        holder.bind(this.items[position], onItemSelected, selected)
    }

    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_region_select, parent, false)
        return RegionViewHolder(view)
    }
}
