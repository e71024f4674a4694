/*
 * Holds three color strings for a gradient's start, center and end, which Gson maps from matching
 * snake_case keys.
 */
package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BackGroundGradient(
        @SerializedName("start_color")
        val startColor: String,
        @SerializedName("center_color")
        val centerColor: String,
        @SerializedName("end_color")
        val endColor: String) : Serializable
