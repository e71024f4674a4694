/*
 * Gson model of the suggestion reply. Only suggestions can be read from outside the class, and its
 * private setter leaves filling it to Gson's field reflection. The other fields are parsed but
 * kept private, and setRequestInfo ignores the request info it receives.
 */
package com.ss.android.ugc.aweme.tv.search.v1.suggestions

import com.bytedance.frameworks.baselib.network.http.HttpRequestInfo
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.app.api.RequestInfoAware
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.LogPbBean

class SuggestionResponse : BaseResponse(), RequestInfoAware {
  @SerializedName("sug_list")
  var suggestions: List<SearchSuggestion>? = null
    private set
  @SerializedName("log_pb")
  private var logPb: LogPbBean? = null
  @SerializedName("request_order")
  private var requestOrder: Long = 0
  @SerializedName("words_query_record")
  private var wordsQueryRecord: SearchWordsRecord? = null
  @SerializedName("rid")
  private var rid: String? = ""

  // The request's timing details are not kept by suggestions (this used to spin forever).
  override fun setRequestInfo(requestInfo: HttpRequestInfo<*>?) {
  }
}
