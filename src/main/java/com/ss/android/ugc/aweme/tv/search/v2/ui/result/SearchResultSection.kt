/*
 * Groups the result items shown under one TopSection, with an optional header resource.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem

data class SearchResultSection(
    val section: TopSection,
    val headerRes: Int = 0,
    val items: List<SearchItem>
)
