package com.ss.android.ugc.aweme.commercialize_ad_api.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.commercialize_ad_api.depend.AdData

/**
 * T may be AdData, a subtype, or a nullable one. A RecyclerView holder needs its row view, so the
 * subclass passes it in.
 */
abstract class AdViewHolder<T : AdData?> protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
