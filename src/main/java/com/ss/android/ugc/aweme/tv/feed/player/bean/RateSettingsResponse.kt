package com.ss.android.ugc.aweme.tv.feed.player.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The server's bitrate (rate) settings for the player, as the combined start-up request returns
 * them: the status and the settings object the bitrate selection reads.
 */
class RateSettingsResponse {
    @SerializedName("status_code")
    var statusCode: Int = 0

    @SerializedName("rate_settings")
    var rateSettings: JsonObject? = null
}
