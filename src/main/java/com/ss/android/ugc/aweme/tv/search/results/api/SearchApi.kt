/*
 * Declares three search endpoints, for mixed results, users and videos. Each endpoint maps its
 * arguments to the named fields in its annotations and returns an Observable of SearchResponse.
 * createApi builds an implementation from the shared service factory with a fixed base host.
 */
package com.ss.android.ugc.aweme.tv.search.results.api

import com.bytedance.retrofit2.c.e_2
import com.bytedance.retrofit2.c.g_2
import com.bytedance.retrofit2.c.t
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory as RetrofitFactory
import io.reactivex.Observable

interface SearchApi {
    /**
     * Only the mixed search has defaults, ten items and correction type one, so Kotlin callers may
     * omit them. The other two endpoints need every value.
     */
    @g_2
    @t(a = "/aweme/v1/search/tv/general/single/")
    fun searchMixFeed(
        @e_2(a = "keyword") keyword: String,
        @e_2(a = "search_source") searchSource: String,
        @e_2(a = "search_id") searchId: String,
        @e_2(a = "cursor") cursor: Int,
        @e_2(a = "backtrace") backtrace: String,
        @e_2(a = "count") count: Int = 10,
        @e_2(a = "query_correct_type") queryCorrectType: Int = 1
    ): Observable<SearchResponse>

    /**
     * Takes the same fields as the video search, plus an explicit type value.
     */
    @g_2
    @t(a = "/aweme/v1/discover/search/")
    fun searchUsers(
        @e_2(a = "keyword") keyword: String,
        @e_2(a = "search_source") searchSource: String,
        @e_2(a = "search_id") searchId: String,
        @e_2(a = "cursor") cursor: Int,
        @e_2(a = "count") count: Int,
        @e_2(a = "query_correct_type") queryCorrectType: Int,
        @e_2(a = "type") type: Int
    ): Observable<SearchResponse>

    @g_2
    @t(a = "/aweme/v1/search/item/")
    fun searchVideos(
        @e_2(a = "keyword") keyword: String,
        @e_2(a = "search_source") searchSource: String,
        @e_2(a = "search_id") searchId: String,
        @e_2(a = "cursor") cursor: Int,
        @e_2(a = "count") count: Int,
        @e_2(a = "query_correct_type") queryCorrectType: Int
    ): Observable<SearchResponse>

    companion object {
        fun createApi(): SearchApi = RetrofitFactory.createService(SearchApi::class.java, "https://search.example")
    }
}
