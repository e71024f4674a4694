/*
 * Drives the search result grid: search() resets cached items, fetches the first page, maps it
 * into a ResultState and publishes it through state, while loadNextPage() appends further videos
 * to itemList and publishes them through items. Both pipelines store pageNumber and hasMore from
 * each response, so loadNextPage() does nothing until a response has set hasMore to true. Videos
 * are de-duplicated by aid against those already in itemList before they are added. Mapped results
 * are logged as shown through logSearchResult, which reportedKeys limits to once per key, and
 * later pages are also inserted into the current PageModel state.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchEvents
import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchResultMapper
import com.ss.android.ugc.aweme.tv.search.v2.result.SearchResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchResultUser
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchError
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchFetcher
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchPageFetcher
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchTabFetcher
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchEntry
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SingleUseHolder
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.utils.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class SearchResultViewModel(
    private val searchRepository: SearchFetcher,
    private val suggestRepository: SearchPageFetcher,
    private val topRepository: SearchTabFetcher,
    private val itemMapper: SearchResultMapper,
    private val sessionInfo: SearchSuggestionStore,
    private val deviceInfo: SearchSession,
) : ViewModel() {

    /**
     * Page value from the latest response, sent back when the next page is requested.
     */
    private var pageNumber: Int = 0

    /**
     * Taken from isFromCache of each response; loadNextPage() does nothing while it is false.
     */
    private var hasMore: Boolean = false
    /**
     * True from subscription until the page request ends, so a second loadNextPage() call in
     * between returns early.
     */
    private var loadingMore: Boolean = false

    // Internal listeners & observed state
    var listener: SearchResultState? = null
    private val queryData = MutableLiveData<String>()
    public val query: LiveData<String> = queryData

    private val stateData = MutableLiveData<SingleUseHolder<ResultState?>>()
    public val state: LiveData<SingleUseHolder<ResultState?>> = stateData

    /**
     * Emits itemList when placeholders are shown and after each appended page; first-page results
     * reach the UI through state instead.
     */
    private val itemsData = MutableLiveData<SingleUseHolder<List<ResultItem>>>()
    public val items: LiveData<SingleUseHolder<List<ResultItem>>> = itemsData

    private val clearEvent = SingleLiveEvent<Unit>()
    public val clearSignal: LiveData<Unit> = clearEvent

    // Internal data cache
    private val itemList = mutableListOf<ResultItem>()
    /**
     * Videos of the last top-user item on the first page, exposed as topAwemes; search() empties
     * it.
     */
    private val topVideos = mutableListOf<SearchItem.SingleAwemeItem>()
    /**
     * Impression keys already reported by logSearchResult; nothing here removes them, so each key
     * is logged at most once per view model.
     */
    private val reportedKeys = mutableSetOf<String>()

    // Live, external state
    public val topAwemes: List<Aweme>
        get() = topVideos.map { it.aweme }
    public val page: Int
        get() = pageNumber
    public val hasMoreResults: Boolean
        get() = hasMore
    public val isLoadingMore: Boolean
        get() = loadingMore

    /**
     * Only ContentItem entries count, so loading placeholders never appear here or in itemCount,
     * and de-duplication runs against these ids.
     */
    public val itemAwemes: List<Aweme>
        get() = videoItems.map { it.video.aweme }

    private val videoItems: List<ResultItem.ContentItem>
        get() = itemList.filterIsInstance<ResultItem.ContentItem>()
    private val itemCount: Int
        get() = videoItems.size

    /**
     * Holds every request subscription so onCleared() can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /** Keeps the grid position to restore when the user comes back from a video or profile. */
    public fun updateState(state: SearchResultState) {
        listener = state
    }

    /** Update the query string without searching. */
    public fun setQuery(query: String) {
        queryData.value = query
    }

    /** Perform a search. */
    public fun search(entry: SearchEntry) {
        val query = entry.query

        // prevent refresh if query was the same before, unless refresh is explicitly requested
        if (!entry.showResults && query == queryData.value) return

        // The reset runs before the request starts, so the saved grid position and old items are
        // dropped before new results arrive.
        queryData.value = query
        itemList.clear()
        topVideos.clear()
        listener = null

        // A failed request, or an exception thrown inside mapResult, reaches the error callback
        // and is published as ErrorState; the log id is refreshed after either outcome.
        searchRepository.search(query, entry.source)
            .compose(RetrofitServiceFactory.schedulers())
            .map { mapResult(query, it) }
            .doOnSubscribe { clearEvent.clear() }
            .doFinally { sessionInfo.refreshLogId() }
            .subscribe({ itemsModel -> onFirstPage(entry, itemsModel) }, { onFirstPage(entry, ResultState.ErrorState) })
            .addTo(disposables)
    }

    /**
     * Maps the first-page response to a ResultState and, as side effects, stores pagination fields
     * and fills itemList and topVideos for result lists.
     */
    private fun mapResult(query: String, data: SearchResult<SearchUiState>): ResultState {
        pageNumber = data.page
        hasMore = data.isFromCache

        when (val result = data.data) {
            is SearchUiState.ResultsState -> {
                // The three callbacks log users, videos inside a top user's row, and plain videos
                // as shown; the user-row video is logged at position + 1 with the video's groupId
                // as impression id.
                val itemsModel = itemMapper.buildSearchPage(
                    result.items,
                    result.user,
                    { user: SearchResultUser, adType: String, position: Int ->
                        logSearchResult(
                            user.user.uid,
                            query,
                            adType,
                            position.toString()
                        )
                    },
                    { user: SearchResultUser, item: Aweme, position: Int ->
                        logSearchResult(
                            user.user.uid,
                            query,
                            "hot_user",
                            (position + 1).toString(),
                            "video",
                            item.groupId
                        )
                    },
                    { item: Aweme, itemPosition: Int ->
                        logSearchResult(
                            item.groupId ?: "",
                            query,
                            "video",
                            itemPosition.toString()
                        )
                    }
                )

                // Runs after the page model is built, adding the page's single videos to itemList
                // so that later pages are de-duplicated against them.
                collectTopItems(result.items)

                return itemsModel
            }

            is SearchUiState.TrendingState -> return ResultState.InterventionState(
                SearchResultMapper.toInterventionState(result.content)
            )

            is SearchUiState.SuggestionsState -> return ResultState.ReminderState(
                SearchResultMapper.toInterventionHint(result.suggestion)
            )

            is SearchUiState.HistoryState -> {
                // Thrown inside map, so the subscriber's error callback turns it into ErrorState.
                throw IllegalStateException("Unhandled Aweme-only SearchResult on first page load")
            }

            is SearchUiState.LoadingState -> {
                return ResultState.LoadingState
            }

            is SearchUiState.InitialState, is SearchUiState.FailureState -> {
                return ResultState.ErrorState
            }

            is SearchUiState.BlankState -> {
                return ResultState.EndState
            }
        }
    }

    /**
     * Only a PageModel result triggers the background source report.
     */
    private fun onFirstPage(entry: SearchEntry, state: ResultState) {
        stateData.value = SingleUseHolder(state)

        if (isPageModel(state))
            reportSearchSource(entry.query, entry.source)
    }

    public fun loadNextPage() {
        // Skipped when the last response reported no more pages or a page request is still
        // running.
        if (!hasMore || loadingMore)
            return

        // A null query is sent as an empty string; the page number is the one stored from the
        // previous response.
        suggestRepository.loadPage(queryData.value ?: "", pageNumber)
            .compose(RetrofitServiceFactory.schedulers())
            .map { mapPageResult(it) }
            .doOnSubscribe {
                loadingMore = true
                // doOnSubscribe sits below subscribeOn, so itemList is edited on the main thread
                // like in appendItems.
                showPlaceholders()
            }
            .doFinally {
                loadingMore = false
            }
            .subscribe { awemeItems -> appendItems(awemeItems) }
            .addTo(disposables)
    }

    /**
     * Stores pagination fields, drops videos already in the grid, logs each kept one as shown and
     * returns them as grid items; the kept raw items are also inserted into the current PageModel.
     */
    private fun mapPageResult(data: SearchResult<SearchUiState.HistoryState>): List<ResultItem.ContentItem> {
        hasMore = data.isFromCache
        pageNumber = data.page

        val awemeItems = (data.data as SearchUiState.HistoryState).history
        // Positions continue after the videos already present: with 12 videos in the list, the
        // first new one is logged at position 12 and the next at 13.
        val insertDelta = itemCount
        val rest = filterDuplicates(awemeItems)

        return rest.mapIndexed { idx, item ->
            val authorId = item.aweme.groupId ?: ""
            logSearchResult(
                authorId,
                queryData.value ?: "",
                "video",
                (idx + insertDelta).toString()
            )
            ResultItem.ContentItem(item)
        }.also { updateListState(rest) }
    }

    private fun showPlaceholders() {
        itemList.addAll(ResultPlaceholders.placeholders)
        itemsData.postValue(SingleUseHolder(itemList))
    }

    private fun appendItems(list: List<ResultItem.ContentItem>) {
        // Removes every placeholder entry before adding the new page, so the loading rows are
        // replaced instead of left between pages.
        itemList.removeAll(ResultPlaceholders.placeholders)
        itemList.addAll(list)
        itemsData.value = SingleUseHolder(itemList)
    }

    /**
     * Runs on the io scheduler and only logs each emitted outcome; nothing from it reaches the UI.
     */
    private fun reportSearchSource(query: String, source: SearchEntry.SearchSource) {
        topRepository.search(query, source)
            .doOnNext { result -> logSourceResult(source, result) }
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addTo(disposables)
    }

    private fun logSourceResult(source: SearchEntry.SearchSource, result: SearchError) {
        // Only EmptyError counts as a successful history write; API and client errors are both
        // logged as failed.
        when (result) {
            is SearchError.EmptyError -> SearchEvents.logWriteSearchHistory(source.value, true)
            is SearchError.ApiError -> SearchEvents.logWriteSearchHistory(source.value, false)
            is SearchError.ClientError -> SearchEvents.logWriteSearchHistory(source.value, false)
        }
    }

    /**
     * New single videos are checked only against what itemList already holds, not against each
     * other in this batch, because filtering finishes before any item is added.
     */
    private fun collectTopItems(items: List<SearchItem>) {
        filterDuplicates(items.filterIsInstance(SearchItem.SingleAwemeItem::class.java))
            .mapTo(itemList) { ResultItem.ContentItem(it) }
        (items.filterIsInstance(SearchItem.TopUserItem::class.java).lastOrNull()?.user?.awemes
            ?: return).apply(topVideos::addAll)
    }

    private fun filterDuplicates(items: List<SearchItem.SingleAwemeItem>) =
        items.filter {
            // The known ids are rebuilt from itemList for each candidate; a match is reported
            // through logTopVideo and left out of the result.
            val dupe = itemAwemes.map(Aweme::aid).contains(it.aweme.aid)
            if (dupe) logTopVideo(it.aweme)
            !dupe
        }

    private fun logTopVideo(item: Aweme) {
        SearchEvents.logDuplicateVideos(
            queryData.value ?: "",
            "top_video_row",
            videoId = item.aid
        )
    }

    /**
     * The current query is passed both as the search term and as the final argument, with the
     * source fixed to general_search; a null query becomes an empty string.
     */
    public fun logResultClick(
        resultId: String,
        secondaryId: String? = null,
        section: TopSection,
        extraInfo: String? = null,
        rank: Int,
        subRank: Int,
        resultType: ResultType,
    ) {
        SearchEvents.logSearchResultClick(
            sessionInfo.suggestionQuery,
            sessionInfo.sessionId,
            "general_search",
            resultId,
            secondaryId,
            extraInfo,
            queryData.value ?: "",
            section,
            rank,
            subRank,
            resultType,
            queryData.value ?: ""
        )
    }

    public fun logSearch(
        query: String,
        isHot: String,
        from: String,
        id: String,
        isEcommerce: Boolean,
        duration: Long,
    ) {
        // Adds the session's search id, suggestion query, session id and log id to the caller's
        // values.
        SearchEvents.logSearch(
            query,
            isHot,
            from,
            id,
            deviceInfo.searchId,
            isEcommerce,
            duration,
            sessionInfo.suggestionQuery,
            sessionInfo.sessionId,
            sessionInfo.logId
        )
    }

    public fun logSearchResult(
        groupId: String,
        query: String,
        adType: String,
        logPosition: String,
        contentType: String? = null,
        impressionId: String? = null,
    ) {
        // The key joins suggestion query, group id and impression id; a null impression id becomes
        // the text null, so suggestion cat, group 42 and no impression give cat42null, and the
        // same video at another position is not logged again.
        val compoundKey = sessionInfo.suggestionQuery + "" + groupId + impressionId

        if (reportedKeys.contains(compoundKey))
            return

        SearchEvents.logSearchResultShow(
            groupId,
            query,
            adType,
            logPosition,
            sessionInfo.sessionId,
            contentType,
            impressionId,
            sessionInfo.suggestionQuery
        )
        reportedKeys.add(compoundKey)
    }

    private fun updateListState(list: List<SearchItem.SingleAwemeItem>) {
        // Does nothing unless the current state holds a PageModel, for example after an
        // intervention or error result.
        val container = stateData.value?.getValue() as? ResultState.PageModel ?: return
        container.insertTopVideos(list)
    }

    private fun isPageModel(state: ResultState): Boolean {
        return state is ResultState.PageModel
    }

    /**
     * Clearing the query to null means the next search() is never skipped as a repeat of the old
     * query.
     */
    public fun clearState() {
        stateData.value = SingleUseHolder(null)
        queryData.value = null
        listener = null
    }

    /**
     * Disposing first stops pending requests from delivering results into state after the view
     * model is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        queryData.value = null
    }

    companion object {
        public const val PAGE_SIZE = 8
    }

}
