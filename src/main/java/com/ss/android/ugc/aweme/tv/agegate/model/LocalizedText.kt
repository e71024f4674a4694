/*
 * Serializable Gson model pairing a starling_key with its text value.
 */
package com.ss.android.ugc.aweme.tv.agegate.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalizedText(
    @SerializedName("starling_key")
    val starlingKey: String,
    @SerializedName("text")
    val text: String
) : Serializable
