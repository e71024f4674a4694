/*
 * Declares the Retrofit endpoint for search suggestions, the Param bundle that the view model
 * unpacks into it, and how personalization is chosen. Param mirrors the query parameters one for
 * one, except tv_ab_type, which takes a default on the method. SuggestionSource maps the age-gate
 * check to the is_non_personalized_search value.
 */
package com.ss.android.ugc.aweme.tv.search.v1.suggestions

import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SuggestionApi {
  @GET("/aweme/v1/search/sug/")
  fun fetchSuggestions(
    @Query("keyword")
    keyword: String?,
    @Query("source")
    source: String?,
    @Query("history_list")
    historyJson: String?,
    @Query("from_group_id")
    gid: String?,
    @Query("count")
    totalCount: Int?,
    @Query("sug_signal")
    signal: String?,
    @Query("rich_sug_count")
    richSugCount: Int?,
    @Query("request_order")
    requestOrder: Long?,
    @Query("enter_from")
    enterFrom: String?,
    @Query("sug_cost_degradation")
    sugCostDegradation: Int,
    @Query("is_non_personalized_search")
    isNonPersonalizedSearch: String?,
    @Query("tv_ab_type")
    isTvAutofill: Int = SearchApi2.Platform.MOBILE.value
  ): Observable<SuggestionResponse>

  /**
   * Only keywords, source, gid and isNonPersonalizedSearch lack defaults. historyJson defaults to
   * an empty string, so history_list is sent even when no history is given.
   */
  data class Param(
    val keywords: String,
    val source: String,
    val gid: String,
    val historyJson: String = "",
    val totalCount: Int? = null,
    val signal: String? = null,
    val richSugCount: Int? = null,
    val requestOrder: Long? = null,
    val enterFrom: String? = "",
    val sugCostDegradation: Int = 0,
    val isNonPersonalizedSearch: String?
  )

  /**
   * NON_PERSONALIZED sends "1". PERSONALIZED is null, so Retrofit leaves the parameter out of
   * personalized requests.
   */
  enum class SuggestionSource(val value: String?) {
    NON_PERSONALIZED("1"), PERSONALIZED(null);

    companion object {
      fun resolveSource() = if (PersonalizationStore.instance.needsAgeGate()) {
        NON_PERSONALIZED.value
      } else {
        PERSONALIZED.value
      }
    }
  }

  companion object {
    // A new service instance is created on every call.
    fun resolve(): SuggestionApi = RetrofitServiceFactory.createService(SuggestionApi::class.java)
  }
}
