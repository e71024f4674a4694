/*
 * Gson model of one search suggestion: its word record, its display text and optional user details
 * for a rich suggestion.
 */
package com.ss.android.ugc.aweme.tv.search.v2.model.suggest

import com.google.gson.annotations.SerializedName

class SuggestItem {
    @SerializedName("word_record")
    val wordRecord: WordRecord? = null

    @SerializedName("content")
    val content: String? = null

    @SerializedName("extra_info")
    val extraInfo: SuggestUser? = null
}
