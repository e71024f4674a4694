/*
 * Gson root of the options response. The list is null, not empty, when option_category is missing.
 */
package com.ss.android.ugc.aweme.tv.feedback.network.model

import com.google.gson.annotations.SerializedName

class FeedbackOptionsResponse {
    @SerializedName("option_category")
    val optionCategories: List<FeedbackCategory>? = null
}
