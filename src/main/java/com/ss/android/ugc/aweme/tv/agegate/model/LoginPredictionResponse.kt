/*
 * Gson model of a login prediction reply: a list of LoginNotification entries plus status, extra
 * and log_pb fields. All of these fields are nullable, so any of them may be missing.
 */
package com.ss.android.ugc.aweme.tv.agegate.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.Extra
import com.ss.android.ugc.aweme.feed.model.LogPbBean
import java.io.Serializable

data class LoginPredictionResponse(
    @SerializedName("login_notifications")
    val loginNotifications: List<LoginNotification>?,
    @SerializedName("extra")
    val extra: Extra?,
    @SerializedName("status_code")
    val status_code: Int?,
    @SerializedName("status_msg")
    val status_msg: String?,
    @SerializedName("log_pb")
    val logPb: LogPbBean?
) : Serializable
