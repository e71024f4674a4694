/*
 * Holds optional text, an icon as a UrlModel read from the "icon" key, and an action string; all
 * three default to null.
 */
package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class ChallengeTransform(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("icon")
    var iconUrlModel: UrlModel? = null,
    @SerializedName("action")
    var action: String? = null,
) : Serializable
