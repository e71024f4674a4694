/*
 * Serializable Gson model of one login notification: a type, an integer timer, and a copy and
 * reason that may both be null.
 */
package com.ss.android.ugc.aweme.tv.agegate.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginNotification(
    @SerializedName("type")
    val type: String,
    @SerializedName("timer")
    val timer: Int,
    @SerializedName("copy")
    val loginCopy: LoginCopy?,
    @SerializedName("reason")
    val reason: String?
) : Serializable
