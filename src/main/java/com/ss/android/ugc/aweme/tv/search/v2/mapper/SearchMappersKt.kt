package com.ss.android.ugc.aweme.tv.search.v2.mapper

import com.ss.android.ugc.aweme.tv.search.v2.common.mapper.SuggestionMapper
import com.ss.android.ugc.aweme.tv.search.v2.domain.mapper.TrendingItemMapper
import com.ss.android.ugc.aweme.tv.search.v2.model.SearchResultItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingEventParams
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingItem

/**
 * The one mapper object the search component hands to the suggestion and trending view models
 * and sources; it applies the mapping functions of SearchMappers.kt.
 */
class SearchMappersKt : SuggestionMapper, TrendingItemMapper {
    override fun toTrendingItems(
        items: List<SearchResultItem>,
        onClick: (TrendingEventParams) -> Unit
    ): List<TrendingItem> = items.toTrendingItems(onClick)
}
