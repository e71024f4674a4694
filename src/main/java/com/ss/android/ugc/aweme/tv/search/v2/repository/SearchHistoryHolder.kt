/*
 * Keeps one empty history result, created on first use, and returns that same instance on every
 * call. The remote source returns it when loading history fails.
 */
package com.ss.android.ugc.aweme.tv.search.v2.repository

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchHistoryResult

internal object SearchHistoryHolder {
    private val TAG = SearchRemoteSourceImpl::class.simpleName
    private val lazyInstance: Lazy<SearchHistoryResult> = lazy {
        SearchHistoryResult.SearchHistoryResultFactory.createEmpty()
    }

    private fun getLazyInstance() = lazyInstance.value

    fun getSearchHistory(): SearchHistoryResult {
        return getLazyInstance()
    }
}
