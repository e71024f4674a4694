/*
 * Gson and Serializable model of the words_query_record object, holding its three nullable string
 * fields.
 */
package com.ss.android.ugc.aweme.tv.search.v1.suggestions

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchWordsRecord : Serializable {
  @SerializedName("query_id")
  var queryId: String? = null
  @SerializedName("words_source")
  var wordsSource: String? = null
  @SerializedName("info")
  var info: String? = null
}
