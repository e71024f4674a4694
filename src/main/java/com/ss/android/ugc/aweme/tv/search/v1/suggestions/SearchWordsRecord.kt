package com.ss.android.ugc.aweme.tv.search.v1.suggestions

import com.google.gson.a.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, and a key missing from the JSON leaves its field null.
 */
class SearchWordsRecord : Serializable {
  @SerializedName(a = "query_id")
  var queryId: String? = null
  @SerializedName(a = "words_source")
  var wordsSource: String? = null
  @SerializedName(a = "info")
  var info: String? = null
}
