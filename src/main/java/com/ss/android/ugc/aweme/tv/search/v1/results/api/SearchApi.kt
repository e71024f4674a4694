/*
 * Declares the search HTTP endpoints as a Retrofit-style interface, with each call returning an
 * Observable of SearchFeedResponse. The view model only uses searchMixFeed. createApi asks
 * RetrofitServiceFactory for an implementation bound to a fixed base URL.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.bytedance.retrofit2.http.Streaming
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

interface SearchApi {
    @Streaming
    @GET("aweme/v1/search/tv/general/single/")
    fun searchMixFeed(
        @Query("keyword") keyword: String,
        @Query("search_source") searchSource: String,
        @Query("search_id") searchId: String?,
        @Query("cursor") cursor: Int,
        @Query("backtrace") backtrace: String?,
        @Query("count") count: Int,
        @Query("query_correct_type") queryCorrectType: Int = 1
    ): Observable<SearchFeedResponse>

    @GET("/aweme/v1/discover/search/")
    fun searchUsers(
        @Query("keyword") keyword: String,
        @Query("search_source") searchSource: String,
        @Query("search_id") searchId: String,
        @Query("cursor") cursor: Int,
        @Query("count") count: Int,
        @Query("query_correct_type") queryCorrectType: Int,
        @Query("type") type: Int
    ): Observable<SearchFeedResponse>

    @GET("/aweme/v1/search/item/")
    fun searchVideos(
        @Query("keyword") keyword: String,
        @Query("search_source") searchSource: String,
        @Query("search_id") searchId: String,
        @Query("cursor") cursor: Int,
        @Query("count") count: Int,
        @Query("query_correct_type") queryCorrectType: Int
    ): Observable<SearchFeedResponse>

    companion object {
        // Calls the factory again on every invocation, and requestSearch calls this for each
        // request.
        fun createApi(): SearchApi {
            return RetrofitServiceFactory.createService(SearchApi::class.java, "https://search.api.example")
        }
    }
}
