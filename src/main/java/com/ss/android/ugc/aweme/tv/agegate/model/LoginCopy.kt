/*
 * Serializable Gson model that holds a login prompt's header and body, each a LocalizedText.
 */
package com.ss.android.ugc.aweme.tv.agegate.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginCopy(
    @SerializedName("header")
    val header: LocalizedText,
    @SerializedName("body")
    val body: LocalizedText
) : Serializable
