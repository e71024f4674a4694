package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * A network fuse: requests in the matcher's range are dropped with the drop code and message, and
 * the scene is recorded on the call.
 */
data class FuseConfig(
    @SerializedName("scene")
    val scene: String = "",
    @SerializedName("matcher")
    val matcher: RangeConf = RangeConf(),
    @SerializedName("drop_params")
    val dropParams: DropParams = DropParams(),
)

/** What a dropped request fails with. */
data class DropParams(
    @SerializedName("code")
    val code: Int = -1,
    @SerializedName("message")
    val message: String = "request dropped by privacy policy",
)
