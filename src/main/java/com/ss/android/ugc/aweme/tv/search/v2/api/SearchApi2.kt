package com.ss.android.ugc.aweme.tv.search.v2.api

import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.search.v2.SearchSettings
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.GeneralSearchResponse
import com.ss.android.ugc.aweme.tv.search.v2.api.model.history.SearchHistoryResponse
import com.ss.android.ugc.aweme.tv.search.v2.data.api.model.words.HistoryResponse
import com.ss.android.ugc.aweme.tv.search.v2.model.suggest.SuggestResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import e.a.k_2
import h.a.c_2
import h.a.e_2
import h.a.f_2
import h.a.o
import h.a.t

/**
 * Callers that leave a parameter out get the default declared here.
 */
interface SearchApi2 {
    @f_2(a = "/tv/search/history/get")
    fun getHistory(@t(a = "count") count: Int): k_2<SearchHistoryResponse>

    @o(a = "/tv/search/history/write")
    fun writeHistory(@t(a = "query") query: String, @t(a = "source") source: String): k_2<BaseResponse>

    @o(a = "/tv/search/history/delete")
    fun deleteHistory(): k_2<BaseResponse>

    /**
     * count has no default and comes after defaulted parameters. If any earlier default is
     * skipped, count must be passed by name.
     */
    @e_2
    @o(a = "/aweme/v1/search/tv/general/single/")
    fun searchGeneral(
        @c_2(a = "keyword") keyword: String,
        @c_2(a = "search_source") searchSource: String = "normal_search",
        @c_2(a = "search_id") searchId: String? = null,
        @c_2(a = "cursor") cursor: Int = 0,
        @c_2(a = "backtrace") backtrace: String? = null,
        @c_2(a = "query_correct_type") queryCorrectType: Int = 1,
        @c_2(a = "count") count: Int,
    ): k_2<GeneralSearchResponse>

    /**
     * The enable_write_history_migration default reads SearchSettings on every call, because
     * Kotlin evaluates default expressions at each invocation.
     */
    @e_2
    @o(a = "/tv/search/general/single/v1")
    fun searchGeneralV1(
        @c_2(a = "keyword") keyword: String,
        @c_2(a = "search_source") searchSource: String = "normal_search",
        @c_2(a = "search_id") searchId: String? = null,
        @c_2(a = "cursor") cursor: Int = 0,
        @c_2(a = "backtrace") backtrace: String? = null,
        @c_2(a = "query_correct_type") queryCorrectType: Int = 1,
        @c_2(a = "count") count: Int,
        @c_2(a = "enable_write_history_migration") enableWriteHistoryMigration: Boolean = SearchSettings.isWriteHistoryMigrationEnabled(),
        @c_2(a = "api_source") apiSource: String? = null
    ): k_2<GeneralSearchResponse>

    /**
     * is_non_personalized_search defaults to the fixed non-personalized value "1", not to
     * currentMode() as in getSuggestions. tv_ab_type defaults to MOBILE (1).
     */
    @f_2(a = "/aweme/v1/suggest/guide/")
    fun getSuggestGuide(
        @t(a = "business_id") businessId: String = "100011",
        @t(a = "pd") pd: String = "general",
        @t(a = "is_debug") isDebug: String = "false",
        @t(a = "req_source") reqSource: String = "discover_guess",
        @t(a = "is_non_personalized_search") isNonPersonalized: String? = PersonalizationMode.NON_PERSONALIZED.value,
        @t(a = "tv_ab_type") tvAbType: Int = Platform.MOBILE.value
    ): k_2<HistoryResponse>

    /**
     * The personalization flag default follows the age gate at call time. tv_ab_type defaults to
     * MOBILE (1).
     */
    @f_2(a = "/aweme/v1/search/sug/")
    fun getSuggestions(
        @t(a = "keyword") keyword: String,
        @t(a = "source") source: String = "normal_search",
        @t(a = "count") count: Int? = null,
        @t(a = "is_non_personalized_search") isNonPersonalized: String? = PersonalizationMode.currentMode(),
        @t(a = "tv_ab_type") tvAbType: Int = Platform.MOBILE.value
    ): k_2<SuggestResponse>

    /**
     * count defaults to 8, but currentVideoId after it has no default, so count must be named if
     * left out.
     */
    @e_2
    @o(a = "/tv/search/internal_flow/v1")
    fun searchInternalFlow(
        @c_2(a = "keyword") keyword: String,
        @c_2(a = "author_id") authorId: String,
        @c_2(a = "search_internal_flow_id") searchInternalFlowId: String,
        @c_2(a = "hash_tags") hashTags: List<String>,
        @c_2(a = "following_item_ids") followingItemIds: List<String>,
        @c_2(a = "count") count: Int = 8,
        @c_2(a = "current_video_id") currentVideoId: String
    ): k_2<FeedItemList>

    /**
     * These are the integer codes sent as tv_ab_type.
     */
    enum class Platform(val value: Int) {
        MOBILE(1),
        TV(2);
    }

    /**
     * Each read calls createService again, so keep the result when making several requests.
     */
    companion object ApiProvider {
        val personalization: SearchApi2
            get() = RetrofitServiceFactory.createService(SearchApi2::class.java)
    }
}
