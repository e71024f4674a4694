package com.ss.android.ugc.aweme.tv.search.v2.mapper

import com.bytedance.frameworks.baselib.network.http.cronet.exception.HttpStatusException
import com.ss.android.ugc.aweme.tv.search.v2.result.SearchResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState

/**
 * Only HttpStatusException maps to the banner result; every other throwable takes the second
 * branch.
 */
fun fromError(e: Throwable): SearchResult<SearchUiState> {
    return if (e is HttpStatusException) {
        SearchResult.Factory.bannerResult()
    } else {
        SearchResult.Factory.suicidePreventResult()
    }
}

fun emptyState(): SearchResult<SearchUiState> {
    return SearchResult.Factory.errorResult()
}
