package com.ss.android.ugc.aweme.tv.search.v2.data.api.model.words

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

class HistoryResponse : BaseResponse() {
    @SerializedName("data")
    private val groups: List<HistoryGroup>? = null

    @SerializedName("log_id")
    val logId: String? = null
        get() = field

    // Words of the first group, or an empty list when there is no group.
    val words: List<HistoryWord>?
        get() {
            return try {
                // A missing or empty group list is turned into an empty list here. Groups after the
                // first are ignored.
                (groups ?: emptyList())[0].words
            } catch (e: IndexOutOfBoundsException) {
                emptyList()
            }
        }

    internal class HistoryGroup {
        @SerializedName("words")
        val words: List<HistoryWord>? = null
    }
}
