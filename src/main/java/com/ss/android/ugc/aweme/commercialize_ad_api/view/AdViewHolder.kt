package com.ss.android.ugc.aweme.commercialize_ad_api.view

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.commercialize_ad_api.depend.AdData

/**
 * T may be AdData, a subtype, or a nullable one.
 */
abstract class AdViewHolder<T : AdData?> protected constructor() : RecyclerView.ViewHolder(null) {
}
