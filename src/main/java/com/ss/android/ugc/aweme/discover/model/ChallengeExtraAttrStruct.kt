/*
 * Holds one flag read from "is_live", which is false when not given.
 */
package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChallengeExtraAttrStruct(
    @SerializedName("is_live")
    val isLive: Boolean = false,
) : Serializable
