package com.ss.android.ugc.aweme.tv.search.v1.suggestions

import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import e.a.k_2
import h.a.GET
import h.a.Query

interface SuggestionApi {
  @GET(a = "/aweme/v1/search/sug/")
  fun fetchSuggestions(
    @Query(a = "keyword")
    keyword: String?,
    @Query(a = "source")
    source: String?,
    @Query(a = "history_list")
    historyJson: String?,
    @Query(a = "from_group_id")
    gid: String?,
    @Query(a = "count")
    totalCount: Int?,
    @Query(a = "sug_signal")
    signal: String?,
    @Query(a = "rich_sug_count")
    richSugCount: Int?,
    @Query(a = "request_order")
    requestOrder: Long?,
    @Query(a = "enter_from")
    enterFrom: String?,
    @Query(a = "sug_cost_degradation")
    sugCostDegradation: Int,
    @Query(a = "is_non_personalized_search")
    isNonPersonalizedSearch: String?,
    @Query(a = "tv_ab_type")
    isTvAutofill: Int = SearchApi2.Platform.MOBILE.value
  ): k_2<SuggestionResponse>

  /**
   * All optional fields default to "not sent", except historyJson and enterFrom, which send empty
   * strings, and sugCostDegradation, which always sends 0.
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

  enum class SuggestionSource(val value: String?) {
    NON_PERSONALIZED("1"), PERSONALIZED(null);

    companion object {
      /**
       * Age-gated users send "1"; everyone else sends null, which drops the parameter from the
       * request.
       */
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
