/*
 * Runs one search results screen. load lowercases the term into keyword, clears the adapter and
 * passes control to the base class. The request hook goes to requestSearch, which asks for a first
 * page when no previous response is given and a follow-up page when one is. processResult goes to
 * handleSearchResult, which picks a ViewState, replaces the adapter content and keeps the log id.
 * handleResponse goes to handleFeedPage, which appends rows. loadType, pageSize and
 * lastRequestTime are written when a request starts and read when a response is reported, so each
 * report carries the latest request's values.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.common.component.NetworkRequestViewModel
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchApi
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchFeedResponse
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchFeedResponse.SearchFeedItem
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchLoadType
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchResponse
import com.ss.android.ugc.aweme.tv.search.v2.getInitialSearchCount
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback
import io.reactivex.Observable

class SearchResultsViewModel(
    private val application: Application
) : NetworkRequestViewModel<SearchResultsViewModel.SearchParam, SearchFeedResponse>(application) {
    /**
     * Holds the lowercased search term. getKeyword returns this mutable instance itself, so every
     * caller shares it and can also write to it.
     */
    private var keyword = MutableLiveData("")

    data class SearchParam(
        val searchTerm: String,
        val enterMethod: String,
        val isDefaultSuggestion: Boolean,
        val suggestionType: String
    )

    private var logId: String? = null

    val resultsAdapter = SearchResultsAdapter("search_results", ::refresh)

    private var searchItems = mutableStateOf(emptyList<SearchFeedItem>())
    private var guideInfo = mutableStateOf<SearchResponse.SearchGuideInfo?>(null)

    private var listState = LazyListState()
    private var loadCount = mutableStateOf(0)

    /**
     * NORMAL shows results. GENERIC_EMPTY covers a response with nilText or with no items.
     * SUICIDE_PREVENT covers a response that carries a suicidePrevent layout.
     */
    enum class ViewState {
        NORMAL,
        GENERIC_EMPTY,
        SUICIDE_PREVENT
    }

    val viewState = MutableLiveData(ViewState.NORMAL)

    fun getKeyword(): MutableLiveData<String> {
        return keyword
    }

    override fun load(param: SearchParam) {
        // Only the observable keyword is lowercased; the request still sends param.searchTerm
        // unchanged, so "Cats" is shown as "cats" but searched as "Cats".
        keyword.value = param.searchTerm.lowercase()
        // Rows are cleared before the base class starts the new search, so rows from the previous
        // term do not stay in the adapter.
        resultsAdapter.clearRows()
        super.load(param)
    }

    /**
     * Written by requestSearch and read when the matching response is reported.
     */
    private var loadType = SearchLoadType.INIT

    private var lastRequestTime = 0L

    private var pageSize = 10

    override fun request(
        param: SearchParam?,
        response: SearchFeedResponse?
    ): Observable<SearchFeedResponse> {
        // param must be non-null, because !! throws NullPointerException on null. A null response
        // means there is no earlier page, and requestSearch treats it as the first page.
        return requestSearch(param!!, response)
    }

    override fun handleResponse(response: SearchFeedResponse) {
        handleFeedPage(response)
    }

    override fun processResult(
        param: SearchParam,
        response: SearchFeedResponse
    ) {
        handleSearchResult(param, response)
    }

    override fun hasMore(response: SearchFeedResponse): Boolean {
        return response.hasMore
    }

    override val states: List<String> = listOf()

    override fun showFeedback(state: String, feedback: GenericFeedback) {

    }

    private fun requestSearch(param: SearchParam, response: SearchFeedResponse?): Observable<SearchFeedResponse> {
        // A first page uses getInitialSearchCount with INIT; any later page uses a fixed 10 with
        // LOAD_MORE.
        pageSize = if (response == null) {
            loadType = SearchLoadType.INIT
            getInitialSearchCount()
        } else {
            loadType = SearchLoadType.LOAD_MORE
            10
        }
        // Example follow-up: a previous response with cursor 10 and backtrace b sends cursor 10,
        // backtrace b, search_id = logId and count 10. The first page sends cursor 0 with a null
        // search_id and a null backtrace.
        return SearchApi.createApi().searchMixFeed(
            param.searchTerm,
            "normal_search",
            if (response != null) logId else null,
            response?.cursor ?: 0,
            response?.backtrace,
            pageSize
        ).doOnSubscribe {
            // The time is taken on subscription rather than when the Observable is built, so the
            // reported latency starts when the request actually runs.
            lastRequestTime = System.currentTimeMillis()
            EventLogger.reportSearchRequest(loadType, pageSize)
        }
    }

    private fun handleSearchResult(param: SearchParam, response: SearchFeedResponse) {
        val items = response.data
        // This is reported before any state check, so every first-page response is logged, special
        // states included. Success means a status_code of 0.
        EventLogger.reportSearchResponse(
            loadType,
            lastRequestTime,
            System.currentTimeMillis(),
            pageSize,
            items?.size ?: 0,
            response.status_code.isSuccess()
        )
        loadCount.value = 0
        // Empty string when doodleConfig or its useScenario is missing.
        val scenario = response.doodleConfig?.useScenario ?: ""
        // suicidePrevent is checked before nilText, which is checked before the empty list. A
        // response with both suicidePrevent and nilText shows SUICIDE_PREVENT. These early returns
        // leave the adapter rows and logId unchanged.
        if (response.suicidePrevent != null) {
            viewState.value = ViewState.SUICIDE_PREVENT
            EventLogger.reportSearchSpecialState(
                param.searchTerm,
                scenario
            )
            return
        }
        if (response.nilText != null) {
            viewState.value = ViewState.GENERIC_EMPTY
            EventLogger.reportSearchSpecialState(
                param.searchTerm,
                scenario
            )
            return
        }
        guideInfo.value = response.parseHeader()
        // null data and empty data are handled alike. This case logs the fixed label
        // search_results_empty instead of the scenario.
        if (items.isNullOrEmpty()) {
            viewState.value = ViewState.GENERIC_EMPTY
            EventLogger.reportSearchSpecialState(
                param.searchTerm,
                "search_results_empty"
            )
            return
        }
        viewState.value = ViewState.NORMAL
        resultsAdapter.setResults(items, response.parseHeader())
        // Kept only from a non-empty first page and sent as search_id on later pages.
        logId = response.extra.logid
        PlaybackTracker.playSession = param.searchTerm
        EventLogger.reportSearchResultPage(
            "search",
            param.enterMethod,
            param.searchTerm,
            param.isDefaultSuggestion,
            param.suggestionType,
            items.isNotEmpty()
        )
    }

    private fun handleFeedPage(response: SearchFeedResponse) {
        val items = response.data
        EventLogger.reportSearchResponse(
            loadType,
            lastRequestTime,
            System.currentTimeMillis(),
            pageSize,
            items?.size ?: 0,
            response.status_code.isSuccess()
        )
        // An empty or null page adds no rows, logs no load-more event and leaves viewState as it
        // was.
        if (!items.isNullOrEmpty()) {
            resultsAdapter.addRows(items)

            EventLogger.reportLoadMoreSearchResults("top", resultsAdapter.itemCount)
        }
    }
}
