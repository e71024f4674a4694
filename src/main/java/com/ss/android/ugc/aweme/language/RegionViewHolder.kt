/*
 * View holder for one region row that sets the label, focuses the row matching the current
 * selection and attaches the click listener. Rows turn red while focused and white otherwise. The
 * empty entry shows "*NONE*" and takes focus only when nothing is selected, while other rows show
 * "[code]name" and take focus on a case-insensitive code match.
 */
package com.ss.android.ugc.aweme.language

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R

class RegionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView: DmtTextView = view.findViewById(R.id.region_text)

    fun bind(data: RegionInfo, callback: ((RegionInfo) -> Unit)?, selected: RegionInfo?) {
        titleView.setOnFocusChangeListener { v, hasFocus ->
            (v as DmtTextView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (hasFocus) R.color.red else R.color.white
                )
            )
        }
        if (data is EmptyRegionData) {
            titleView.text = "*NONE*"
            if (selected == null) {
                titleView.requestFocus()
            }
            titleView.setOnClickListener(NoneClickListener(callback, data))
        } else {
            titleView.text = "[" + data.code + "]" + data.name
            if (data.code.equals(selected?.code, true)) {
                titleView.requestFocus()
            }
            titleView.setOnClickListener(RegionClickListener(callback, data))
        }
    }
}
