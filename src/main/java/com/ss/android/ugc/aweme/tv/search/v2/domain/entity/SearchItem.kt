package com.ss.android.ugc.aweme.tv.search.v2.domain.entity

import com.ss.android.ugc.aweme.feed.model.Aweme

/**
 * One entry of a search answer: a single video, the top user (with their videos), or a row of
 * users. onShow, when set by the result mapper, reports the entry's show event.
 */
sealed class SearchItem {
    data class SingleAwemeItem(
        val aweme: Aweme,
        val onShow: ((Aweme) -> Unit)? = null
    ) : SearchItem()

    data class TopUserItem(val user: SearchResultUser) : SearchItem()

    data class AwemeListItem(val awemes: List<SearchResultUser>) : SearchItem()
}
