/*
 * Gson model for the notification check. needNotification keeps its false default when the key is
 * absent.
 */
package com.ss.android.ugc.aweme.tv.regionchange

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

class NotificationCheckResponse : BaseResponse() {

    @SerializedName("need_notification")
    var needNotification: Boolean = false
        private set
}
