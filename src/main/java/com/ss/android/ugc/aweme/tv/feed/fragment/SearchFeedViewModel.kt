/*
 * Pages a TV search feed. A debounced stream of next events picks one of two paths: fetching an
 * internal-flow feed built from the shared search state, or loading another page of search results
 * by cursor. Each response replaces the video list of a feed view model and clears a one-shot
 * trigger event. Internal-flow loads are timed and logged as success or failure, and failures also
 * go to the crash reporter. The flags pageLoading and loadingMore keep each path from overlapping
 * itself. One CompositeDisposable holds the subscriptions and is disposed in onCleared, which also
 * resets the shared search state and the tracked id.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchEvents
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchLoadType
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.CurrentAwemeState
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession
import com.ss.android.ugc.aweme.tv.utils.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class SearchFeedViewModel(application: Application) :
    BaseFeedViewModel<DetailFeedModel>(application, DetailFeedModel()) {

    /**
     * True only while a cursor page request is subscribed, which keeps canLoadMore from starting a
     * second one.
     */
    private var pageLoading = false
    /**
     * Copied from isHasMore of the last internal-flow response, and it starts true so the first
     * prefetch can run.
     */
    private var hasMoreItems = true

    /**
     * hasMore and cursor are seeded by searchDebounced and then overwritten by each page response.
     */
    private var hasMore = false
    private var cursor = 0

    private var loadingMore = false

    companion object {
        /**
         * A load is considered only when fewer than this many items remain past the current index:
         * with 20 loaded and index 13, 7 remain, so it qualifies.
         */
        const val MAX_REMAINING_ITEMS = 8

        /**
         * Writes into the shared SearchSession, so every reader of that session sees the keyword,
         * not just this view model.
         */
        fun setCurrentAid(keyword: String) {
            SearchSession.instance.keyword = keyword
        }

        /** The video now shown in the search feed; the next internal-flow page is asked after it. */
        private var trackedGroupId: String? = null

        /** The video now shown in the search feed becomes the one the next page is asked after. */
        fun trackGroupId(groupId: String?) {
            // Null or empty ids are ignored, so the last real id stays tracked until onCleared
            // sets it to null.
            if (!groupId.isNullOrEmpty()) {
                trackedGroupId = groupId
            }
        }
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * One-shot events are exposed read-only as LiveData and cleared once the matching load has
     * been applied.
     */
    private val firstLoadTrigger = SingleLiveEvent<Unit>()
    val firstLoadEvent: LiveData<Unit> = firstLoadTrigger

    private val loadMoreTrigger = SingleLiveEvent<Unit>()
    val loadMoreEvent: LiveData<Unit> = loadMoreTrigger

    private val refreshTrigger = SingleLiveEvent<Unit>()
    val refreshEvent: LiveData<Unit> = refreshTrigger

    /**
     * Seeds paging state, then acts only after 500 ms with no new event, so a burst of events
     * yields one search.
     */
    fun searchDebounced(
        searching: Observable<NextEvent>,
        originKeyword: String,
        feed: FeedViewModel,
        hasMore: Boolean,
        cursor: Int
    ) {
        this.hasMore = hasMore
        this.cursor = cursor
        disposables.add(
            searching
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe { nextEvent ->
                    doSearch(originKeyword, feed, nextEvent)
                }
        )
    }

    private fun doSearch(originKeyword: String, feed: FeedViewModel, nextEvent: NextEvent) {
        // While isFetching reports a request in flight, the event is dropped rather than queued.
        if (isFetching()) {
            return
        }

        // An empty search text sends the event to the internal-flow prefetch, and only otherwise
        // is cursor paging tried.
        if (shouldPrefetch()) {
            fetchFeed(false)
        } else if (canLoadMore()) {
            disposables.add(
                model.searchAwemesByPage(originKeyword, cursor)
                    .doOnSubscribe {
                        pageLoading = true
                    }
                    .doFinally {
                        pageLoading = false
                    }
                    .subscribe({
                        hasMore = it.isFromCache
                        cursor = it.page

                        // Only SingleAwemeItem entries are kept, and the result replaces the whole
                        // list rather than appending to it.
                        feed.awemeListLiveData.value =
                            (it.data as SearchUiState.HistoryState).history.mapNotNull { history ->
                                (history as? SearchItem.SingleAwemeItem)?.aweme
                            }.toMutableList()
                        firstLoadTrigger.clear()
                    }, {
                        // paging errors are ignored
                    })
            )
        }
    }

    /**
     * needSnap decides which trigger is cleared and whether the response is applied only when near
     * the end.
     */
    fun fetchFeed(needSnap: Boolean) {
        val startTime = System.currentTimeMillis()

        // Both keywords are captured before the request, so the logs report the values at request
        // time, not at response time.
        val originKeyword = SearchSuggestionStore.instance.source.orEmpty()
        val keyword = CurrentAwemeState.instance.searchText
        // The request is anchored on trackedGroupId, falling back to the current aweme id, and an
        // empty string is sent if neither is set.
        DetailFeedModel
            .searchAwemes(
                SearchSuggestionStore.instance.source.orEmpty(),
                CurrentAwemeState.instance.authorUid.orEmpty(),
                CurrentAwemeState.instance.searchText,
                CurrentAwemeState.instance.hashTags,
                CurrentAwemeState.instance.followingAids,
                (trackedGroupId ?: CurrentAwemeState.instance.awemeId).orEmpty()
            )
            .doOnSubscribe {
                // loadingMore brackets the request, so shouldPrefetch refuses to start another
                // until it ends.
                loadingMore = true
            }
            .doFinally {
                loadingMore = false
            }
            .subscribe({
                onFeedLoaded(startTime, needSnap, keyword, originKeyword, it)
            }, {
                onFeedError(startTime, needSnap, keyword, originKeyword, it)
            }).run {
                disposables.add(this)
            }
    }

    /**
     * For example, 30 loaded and index 25 leaves 5, which is under 8, and 30 is under 50, so a
     * page is loaded; at 50 loaded items paging stops.
     */
    private fun canLoadMore() =
        !pageLoading &&
                hasMore &&
                getLoadedCount() - getCurrentIndex() < MAX_REMAINING_ITEMS &&
                getLoadedCount() < 50


    private fun shouldPrefetch(): Boolean {
        return CurrentAwemeState.instance.isSearchTextEmpty()
                && !loadingMore
                && hasMoreItems
                && (getLoadedCount() - getCurrentIndex() < MAX_REMAINING_ITEMS)
    }

    override fun onAwemeChanged(aweme: Aweme?) {
        super.onAwemeChanged(aweme)
        loading.value = false
        if (error.value != null && error.value != ErrorType.NO_ERROR) {
            error.value = ErrorType.NO_ERROR
        }
    }

    fun setKeyword(keyword: String) = placeholderText.set(keyword)

    fun loadFeedPage(offset: Int, load: String) {
        model.loadDetailAwemes(offset, load)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(feedObserver)
    }

    fun selectCategory(position: Int) = model.appendInternalFlowAwemes(position)

    fun setCategoryPosition(position: Int) = model.loadMoreInternalFlowAwemes(position)

    /**
     * Writes to the activity's shared feed view model when it exists, and hasMoreItems is updated
     * on every response.
     */
    private fun applyFeedItems(feedResponse: FeedItemList, isRefresh: Boolean) {
        MainTvActivity.feedViewModel?.awemeListLiveData?.value = feedResponse.items.toMutableList()
        if (isRefresh) {
            // Taken only while none is held (updateSearchText); no logPb changes nothing.
            CurrentAwemeState.instance.updateSearchText(feedResponse.logPb?.imprId ?: "")
        }
        hasMoreItems = feedResponse.isHasMore
    }

    private fun onFeedLoaded(
        startTime: Long,
        needSnap: Boolean,
        keyword: String,
        originKeyword: String,
        feedResponse: FeedItemList
    ) {
        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime

        // With needSnap, a response that arrives when the viewer is no longer near the end is only
        // logged, not applied.
        if (needSnap) {
            if (isNearEnd()) {
                applyFeedItems(feedResponse, true)
                loadMoreTrigger.clear()
            }
        } else {
            applyFeedItems(feedResponse, false)
            refreshTrigger.clear()
        }

        SearchEvents.logGetInternalFlow(
            isSuccess = true,
            apiType = if (needSnap) SearchLoadType.FIRST_LOAD.value else SearchLoadType.LOAD_MORE.value,
            duration = duration,
            sessionId = keyword,
            searchKeyword = originKeyword,
            canEnterOnFirstResponse = isNearEnd(),
            indexDiff = (getCurrentIndex() - CurrentAwemeState.instance.index).toString(),
            responseSize = feedResponse.items.size,
        )
    }

    /**
     * For example, a current index of 10 and a state index of 8 differ by 2, which is under 3, so
     * this is true.
     */
    fun isNearEnd(): Boolean =
        getCurrentIndex() - CurrentAwemeState.instance.index < 3

    private fun onFeedError(
        startTime: Long,
        needSnap: Boolean,
        keyword: String,
        originKeyword: String,
        error: Throwable
    ) {
        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime

        SearchEvents.logGetInternalFlow(
            isSuccess = false,
            apiType = if (needSnap) SearchLoadType.FIRST_LOAD.value else SearchLoadType.LOAD_MORE.value,
            duration = duration,
            sessionId = keyword,
            searchKeyword = originKeyword,
            canEnterOnFirstResponse = isNearEnd(),
            indexDiff = (getCurrentIndex() - CurrentAwemeState.instance.index).toString(),
            errorMessage = error.message
        )
        // The error is reported after logging, with a fixed tag for this flow.
        CrashReporter.reportException(error, "SEARCH_INTERNAL_FLOW_API_ERROR")
    }

    private fun getLoadedCount() = model.awemeList.size

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any in-flight search or feed request, so no callback writes state
        // after clearing.
        disposables.dispose()
        CurrentAwemeState.instance.clear()
        // trackedGroupId lives in the companion object, so it outlives the instance unless it is
        // reset here.
        trackedGroupId = null
    }
}
