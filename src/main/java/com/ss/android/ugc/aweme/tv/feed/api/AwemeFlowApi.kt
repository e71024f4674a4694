package com.ss.android.ugc.aweme.tv.feed.api

import com.ss.android.ugc.aweme.feed.model.Aweme
import io.reactivex.Observable as k_2

/**
 * Item-by-item navigation. BaseFeedList implements this together with AwemeListApi over the same
 * state.
 */
interface AwemeFlowApi : FeedPositionApi {
    fun next(): k_2<Aweme>

    fun previous(): k_2<Aweme>

    fun fetchAweme(refresh: Boolean = false): k_2<Aweme?>

    fun loadMore()
}
