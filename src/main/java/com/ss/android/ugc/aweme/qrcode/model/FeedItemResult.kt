package com.ss.android.ugc.aweme.qrcode.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.base.model.UrlModel

/** The answer of the QR-code service: the image of the QR code made for an object or link. */
class FeedItemResult : BaseResponse() {
    @SerializedName("qrcode_url")
    var urlModel: UrlModel? = null
}
