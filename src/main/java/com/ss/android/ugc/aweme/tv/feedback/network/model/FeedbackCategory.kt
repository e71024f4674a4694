/*
 * Gson model for one feedback category, holding its key, display label and nested options under
 * snake_case JSON names. Each field is nullable and stays null when the JSON leaves it out.
 */
package com.ss.android.ugc.aweme.tv.feedback.network.model

import com.google.gson.annotations.SerializedName

class FeedbackCategory {
    @SerializedName("option_key")
    val optionKey: String? = null

    @SerializedName("value_to_display")
    val valueToDisplay: String? = null

    @SerializedName("option_list")
    val optionList: List<FeedbackOption>? = null
}
