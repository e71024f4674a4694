/*
 * Holds crash, feedback and region-block settings that Gson maps from the snake_case keys, with
 * every property mutable and defaulting to off, zero, a period of 1 or an empty list.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.google.gson.annotations.SerializedName

data class Config(
        @SerializedName("enable_crash")
        var enableCrash: Boolean = false,
        @SerializedName("enable_feedback")
        var enableFeedback: Boolean = false,
        @SerializedName("feedback_sample_rate")
        var feedbackSampleRate: Int = 0,
        @SerializedName("feedback_period")
        var feedbackPeriod: Int = 1,
        @SerializedName("region_block_list")
        var regionBlockList: List<String> = emptyList()
)
