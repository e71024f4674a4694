package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

/**
 * The appeal state of a banned account: status (5 = appeal rejected / final) and the ban length in
 * seconds.
 */
class AppealStatusResponse : BaseResponse() {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("ban_time")
    var banTime: Long = 0
}
