/*
 * Fetches search results for a keyword and wraps each reply in a SearchResult for the UI. The
 * first page asks for 30 items and each later page for 10. An experiment flag picks which search
 * endpoint is called. Both paths report each reply as an analytics event and turn request errors
 * into results. Only the first page checks the status and runs the test fault hook.
 */
package com.ss.android.ugc.aweme.tv.search.v2.repository

import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchLoadType
import com.ss.android.ugc.aweme.tv.search.v2.SearchExperiment
import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.GeneralSearchResponse
import com.ss.android.ugc.aweme.tv.search.v2.util.response.isSuccess
import com.ss.android.ugc.aweme.tv.search.v2.mapper.NetworkResultMapper
import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchResultMapper
import com.ss.android.ugc.aweme.tv.search.v2.result.SearchResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState
import io.reactivex.Observable

class SearchResultRepository(
    private val api: SearchApi2,
    private val mapper: SearchResultMapper,
    private val fallback: NetworkResultMapper,
) {
    /**
     * The source is sent only on the experiment's endpoint; the other call does not take it.
     */
    fun searchFirstPage(
        input: String,
        position: Int,
        source: String,
    ): Observable<SearchResult<SearchUiState>> {
        // The start time is taken before the request is made, so the reported duration covers the
        // network call and the mapping up to the report.
        val start = System.currentTimeMillis()
        val request = if (SearchExperiment.isSearchV1Enabled()) {
            api.searchGeneralV1(
                keyword = input,
                count = PAGE_SIZE_FIRST,
                searchSource = source
            )
        } else {
            api.searchGeneral(
                keyword = input,
                count = PAGE_SIZE_FIRST
            )
        }
        return request
            .map { response -> mapFirstPage(input, source, start, PAGE_SIZE_FIRST, response) }
            .onErrorReturn { throwable -> mapFirstPageError(throwable) }
    }

    private fun mapFirstPage(
        input: String,
        source: String,
        start: Long,
        pageSize: Int,
        response: GeneralSearchResponse,
    ): SearchResult<SearchUiState> {
        val size = response.data?.size ?: 0
        TvLogger.logInfo("search", "input: $input, size: $size, source: $source")
        // Reporting comes before the fault hook, so a status forced to -1 there does not show in
        // the event.
        SearchEventReporter.reportSearch(
            loadType = SearchLoadType.INIT,
            start = start,
            pageSize = pageSize,
            response = response,
            input = input
        )
        // If the hook throws, the throw happens inside map, so onErrorReturn turns it into
        // errorResult. A forced -1 status instead leads to failedResult below.
        SearchEventReporter.maybeSimulateFault(response)
        if (response.isSuccess()) {
            // The reply's hasMore is stored in isFromCache and its cursor in page.
            return SearchResult(
                isFromCache = response.hasMore,
                page = response.cursor,
                data = mapper.buildSearchResult(response),
                serverTimeExtra = response.extra
            )
        }
        return NetworkResultMapper.failedResult()
    }

    private fun mapFirstPageError(throwable: Throwable): SearchResult<SearchUiState> {
        return NetworkResultMapper.errorResult(throwable)
    }

    /**
     * Pages by item count, not by page number. For example, after a first page of 30 items the
     * cursor is 30 and the next 10 items are requested.
     */
    fun loadMorePage(
        input: String,
        currentPage: Int,
        currentItemCount: Int,
    ): Observable<SearchResult<SearchUiState.HistoryState>> {
        val start = System.currentTimeMillis()
        val request = if (SearchExperiment.isSearchV1Enabled()) {
            api.searchGeneralV1(
                keyword = input,
                cursor = currentItemCount,
                count = PAGE_SIZE_LOAD_MORE
            )
        } else {
            api.searchGeneral(
                keyword = input,
                cursor = currentItemCount,
                count = PAGE_SIZE_LOAD_MORE
            )
        }
        // Unlike the first page, the result is built without a status check and without the fault
        // hook. Any error yields an empty result.
        return request
            .map { response ->
                SearchEventReporter.reportSearch(
                    loadType = SearchLoadType.LOAD_MORE,
                    start = start,
                    pageSize = PAGE_SIZE_LOAD_MORE,
                    response = response,
                    input = input
                )
                SearchResult(
                    isFromCache = response.hasMore,
                    page = response.cursor,
                    data = SearchResultMapper.buildAwemeResult(response),
                    serverTimeExtra = response.extra
                )
            }
            .onErrorReturn { SearchResult.emptyResult() }
    }

    companion object {
        /**
         * Number of items requested per call.
         */
        private const val PAGE_SIZE_FIRST = 30
        private const val PAGE_SIZE_LOAD_MORE = 10
    }
}
