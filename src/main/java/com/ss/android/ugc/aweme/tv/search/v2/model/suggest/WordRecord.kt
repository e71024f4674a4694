/*
 * Gson model of one suggestion word record. The id can also be read from "group_id" and the word
 * from "words_content", so either key fills the same field. The position stays 0 when the reply
 * leaves it out.
 */
package com.ss.android.ugc.aweme.tv.search.v2.model.suggest

import com.google.gson.annotations.SerializedName

data class WordRecord(
    @SerializedName(value = "id", alternate = ["group_id"])
    val id: String? = null,
    @SerializedName(value = "word", alternate = ["words_content"])
    val word: String? = null,
    @SerializedName("words_position")
    val wordPosition: Int = 0,
    @SerializedName("words_source")
    val wordSource: String? = null
) {
    // Prints the network model name instead of this class name.
    override fun toString(): String {
        return "NetworkSuggestionWordRecord(id=" +
            "$id" +
            ", word=" +
            "$word" +
            ", wordPosition=" +
            "$wordPosition" +
            ", wordSource=" +
            "$wordSource" +
            ")"
    }
}
