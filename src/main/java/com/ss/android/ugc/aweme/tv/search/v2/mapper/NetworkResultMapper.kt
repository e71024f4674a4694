package com.ss.android.ugc.aweme.tv.search.v2.mapper

import com.bytedance.frameworks.baselib.network.http.cronet.exceptions.HttpStatusException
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

/** The fallback results of a failed first page, as the result repository asks for them. */
class NetworkResultMapper {
    companion object {
        // A reply with a non-zero status: the failure state.
        fun failedResult(): SearchResult<SearchUiState> = emptyState()

        // A request that threw: banner or safety result by the kind of error.
        fun errorResult(e: Throwable): SearchResult<SearchUiState> = fromError(e)
    }
}
