/*
 * Calls the search history API and turns replies and failures into values, so errors from the call
 * or from mapping reach callers as values, not as error signals. A loaded reply is mapped to a
 * history result, and a failed load yields the shared empty result. Write and clear map status 0
 * to EmptyError, any other status to ApiError, and a thrown error to ClientError.
 */
package com.ss.android.ugc.aweme.tv.search.v2.repository

import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2
import com.ss.android.ugc.aweme.tv.search.v2.api.model.history.SearchHistoryResponse
import com.ss.android.ugc.aweme.tv.search.v2.util.response.isSuccess
import com.ss.android.ugc.aweme.tv.search.v2.data.mapper.SearchHistoryMapper
import com.ss.android.ugc.aweme.tv.search.v2.data.mapper.toHistoryResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchError
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchHistoryResult
import io.reactivex.Observable

internal class SearchRemoteSourceImpl(
    private val api: SearchApi2,
    private val historyMapper: SearchHistoryMapper,
) : SearchRemoteSource {
    /**
     * A failed load reaches the caller looking exactly like an empty history.
     */
    override fun loadHistory(count: Int): Observable<SearchHistoryResult> {
        return api.getHistory(count)
            .map(::mapHistory)
            .onErrorReturn(::mapLoadError)
    }

    override fun writeHistory(word: String, source: String): Observable<SearchError> {
        return api.writeHistory(word, source)
            .map(::mapWriteResult)
            .onErrorReturn(::mapWriteError)
            .doOnError(::logWriteError)
    }

    override fun clearHistory(): Observable<SearchError> {
        return api.deleteHistory()
            .map(::mapClearResult)
            .onErrorReturn(::mapClearError)
            .doOnError(::logClearError)
    }

    private fun mapHistory(response: SearchHistoryResponse): SearchHistoryResult {
        return response.toHistoryResult()
    }

    private fun mapLoadError(throwable: Throwable): SearchHistoryResult {
        return SearchHistoryHolder.getSearchHistory()
    }
    /**
     * EmptyError stands for no error. A non-zero status keeps the server's message and code; for
     * example, status 5 yields ApiError with code 5.
     */
    private fun mapWriteResult(response: BaseResponse): SearchError {
        return if (response.isSuccess()) {
            SearchError.EmptyError
        } else {
            SearchError.ApiError(response.status_msg, response.status_code)
        }
    }

    /**
     * Uses the throwable's own message when it has one, otherwise a fixed text, and keeps the
     * throwable as the cause.
     */
    private fun mapWriteError(throwable: Throwable): SearchError {
        return SearchError.ClientError(
            message = throwable.message ?: "Write history client error",
            cause = throwable
        )
    }

    private fun logWriteError(throwable: Throwable) {
    }

    private fun mapClearResult(response: BaseResponse): SearchError {
        return if (response.isSuccess()) {
            SearchError.EmptyError
        } else {
            SearchError.ApiError(response.status_msg, response.status_code)
        }
    }

    /**
     * Same shape as the write error, with delete-specific fallback text.
     */
    private fun mapClearError(throwable: Throwable): SearchError {
        return SearchError.ClientError(
            message = throwable.message ?: "Delete history client error",
            cause = throwable
        )
    }

    private fun logClearError(throwable: Throwable) {
    }
}
