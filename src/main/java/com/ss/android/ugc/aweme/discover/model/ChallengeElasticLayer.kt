/*
 * Holds an optional tag and description read by Gson; both default to null.
 */
package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChallengeElasticLayer(
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
) : Serializable
