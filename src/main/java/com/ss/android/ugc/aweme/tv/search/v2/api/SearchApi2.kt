/*
 * Declares the Retrofit endpoints for TV search: reading, writing and deleting history, two
 * general-search variants, the suggestion guide, live suggestions and an in-video search flow.
 * Each call returns an RxJava Observable of a Gson-parsed response. Kotlin default arguments fill
 * most request parameters and are evaluated at each call, so defaults read from settings reflect
 * the state at that moment.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api

import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.search.v2.SearchSettings
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.GeneralSearchResponse
import com.ss.android.ugc.aweme.tv.search.v2.api.model.history.SearchHistoryResponse
import com.ss.android.ugc.aweme.tv.search.v2.data.api.model.words.HistoryResponse
import com.ss.android.ugc.aweme.tv.search.v2.model.suggest.SuggestResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchApi2 {
    @GET("/tv/search/history/get")
    fun getHistory(@Query("count") count: Int): Observable<SearchHistoryResponse>

    /**
     * query and source go in the URL query string, not in a form body, even though this is a POST.
     */
    @POST("/tv/search/history/write")
    fun writeHistory(@Query("query") query: String, @Query("source") source: String): Observable<BaseResponse>

    @POST("/tv/search/history/delete")
    fun deleteHistory(): Observable<BaseResponse>

    @FormUrlEncoded
    @POST("/aweme/v1/search/tv/general/single/")
    fun searchGeneral(
        @Field("keyword") keyword: String,
        @Field("search_source") searchSource: String = "normal_search",
        @Field("search_id") searchId: String? = null,
        @Field("cursor") cursor: Int = 0,
        @Field("backtrace") backtrace: String? = null,
        @Field("query_correct_type") queryCorrectType: Int = 1,
        @Field("count") count: Int,
    ): Observable<GeneralSearchResponse>

    /**
     * Takes the same fields as searchGeneral on a different path, plus
     * enable_write_history_migration, which is read from SearchSettings on each call, and an
     * optional api_source.
     */
    @FormUrlEncoded
    @POST("/tv/search/general/single/v1")
    fun searchGeneralV1(
        @Field("keyword") keyword: String,
        @Field("search_source") searchSource: String = "normal_search",
        @Field("search_id") searchId: String? = null,
        @Field("cursor") cursor: Int = 0,
        @Field("backtrace") backtrace: String? = null,
        @Field("query_correct_type") queryCorrectType: Int = 1,
        @Field("count") count: Int,
        @Field("enable_write_history_migration") enableWriteHistoryMigration: Boolean = SearchSettings.isWriteHistoryMigrationEnabled(),
        @Field("api_source") apiSource: String? = null
    ): Observable<GeneralSearchResponse>

    /**
     * isNonPersonalized defaults to "1" here whatever the age gate says, while getSuggestions uses
     * the current mode.
     */
    @GET("/aweme/v1/suggest/guide/")
    fun getSuggestGuide(
        @Query("business_id") businessId: String = "100011",
        @Query("pd") pd: String = "general",
        @Query("is_debug") isDebug: String = "false",
        @Query("req_source") reqSource: String = "discover_guess",
        @Query("is_non_personalized_search") isNonPersonalized: String? = PersonalizationMode.NON_PERSONALIZED.value,
        @Query("tv_ab_type") tvAbType: Int = Platform.MOBILE.value
    ): Observable<HistoryResponse>

    /**
     * isNonPersonalized defaults to PersonalizationMode.currentMode(). When that is null, Retrofit
     * drops the query parameter, so personalized requests carry no flag.
     */
    @GET("/aweme/v1/search/sug/")
    fun getSuggestions(
        @Query("keyword") keyword: String,
        @Query("source") source: String = "normal_search",
        @Query("count") count: Int? = null,
        @Query("is_non_personalized_search") isNonPersonalized: String? = PersonalizationMode.currentMode(),
        @Query("tv_ab_type") tvAbType: Int = Platform.MOBILE.value
    ): Observable<SuggestResponse>

    /**
     * Retrofit sends each element of hashTags and followingItemIds as its own repeated form field.
     * count defaults to 8.
     */
    @FormUrlEncoded
    @POST("/tv/search/internal_flow/v1")
    fun searchInternalFlow(
        @Field("keyword") keyword: String,
        @Field("author_id") authorId: String,
        @Field("search_internal_flow_id") searchInternalFlowId: String,
        @Field("hash_tags") hashTags: List<String>,
        @Field("following_item_ids") followingItemIds: List<String>,
        @Field("count") count: Int = 8,
        @Field("current_video_id") currentVideoId: String
    ): Observable<FeedItemList>

    enum class Platform(val value: Int) {
        MOBILE(1),
        TV(2);
    }

    /**
     * personalization has no backing field, so each read calls
     * RetrofitServiceFactory.createService again instead of returning a stored instance.
     */
    companion object ApiProvider {
        val personalization: SearchApi2
            get() = RetrofitServiceFactory.createService(SearchApi2::class.java)
    }
}
