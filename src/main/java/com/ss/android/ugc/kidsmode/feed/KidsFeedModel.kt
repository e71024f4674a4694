package com.ss.android.ugc.kidsmode.feed

import beancopy.ConvertHelp
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.kidsmode.api.KidsModeApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The kids feed: pages from /tiktok/v1/kids/feed/ (proto structs mapped to Aweme models by
 * ConvertHelp), kept in a FeedState with the index of the shown aweme.
 */
class KidsFeedModel : BaseModel() {
    private val state = FeedState()
    private val api by lazy { RetrofitServiceFactory.createService(KidsModeApi::class.java) }

    /** Fetches the next page and emits its awemes one by one (already appended to the state). */
    fun fetchFeed(): Observable<Aweme> {
        return api.fetchRecommendFeed(PAGE_SIZE, if (state.awemes.isEmpty()) PULL_REFRESH else PULL_LOAD_MORE, 0.0,
            state.awemes.size - state.index)
            .subscribeOn(Schedulers.io())
            .map { response ->
                ConvertHelp.`tiktok$kids$proto$tiktok_v1_kids_feed_response$$com$ss$android$ugc$kidsmode$model$KFeedItemList`(response, null)
            }
            .flatMap { page ->
                state.feedItemList = page
                val items = page.items?.filterNotNull().orEmpty()
                synchronized(state) { state.awemes.addAll(items) }
                Observable.fromIterable(if (state.awemes.size == items.size) items.take(1) else emptyList())
            }
    }

    fun current(): Aweme? = state.awemes.getOrNull(state.index)

    /** The aweme after the shown one, or null at the end of what is loaded. */
    fun next(): Aweme? {
        if (state.index + 1 >= state.awemes.size) return null
        state.index++
        return state.awemes[state.index]
    }

    /** The aweme before the shown one, or null at the start. */
    fun previous(): Aweme? {
        if (state.index <= 0) return null
        state.index--
        return state.awemes[state.index]
    }

    fun hasMore(): Boolean = state.feedItemList?.hasMore ?: true

    companion object {
        const val PAGE_SIZE = 6
        const val PULL_REFRESH = 0
        const val PULL_LOAD_MORE = 2
    }
}
