package com.ss.android.ugc.aweme.tv.search.v2.data.api.model.words

import com.google.gson.annotations.SerializedName

/** One trending word of the guide answer: its text, id and type ("2" hot, "10" live). */
class HistoryWord {
    @SerializedName("word")
    val title: String = ""

    @SerializedName("id")
    val wordId: String? = null

    @SerializedName("words_type")
    val wordsType: String? = null
}
