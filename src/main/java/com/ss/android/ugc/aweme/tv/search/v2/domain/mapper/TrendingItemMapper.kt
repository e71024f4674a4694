package com.ss.android.ugc.aweme.tv.search.v2.domain.mapper

import com.ss.android.ugc.aweme.tv.search.v2.model.SearchResultItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingEventParams
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingItem

/** Maps the trending words to the rows of the trending list. */
interface TrendingItemMapper {
    fun toTrendingItems(
        items: List<SearchResultItem>,
        onClick: (TrendingEventParams) -> Unit
    ): List<TrendingItem>
}
