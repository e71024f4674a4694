/*
 * Gson model for one selectable option in a category. The starling_key value is parsed, but it is
 * private and has no accessor, so no other code can read it.
 */
package com.ss.android.ugc.aweme.tv.feedback.network.model

import com.google.gson.annotations.SerializedName

class FeedbackOption {
    @SerializedName("option_key")
    val optionKey: String? = null

    @SerializedName("value_to_display")
    val valueToDisplay: String? = null

    @SerializedName("starling_key")
    private val starlingKey: String? = null
}
