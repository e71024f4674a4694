package com.ss.android.ugc.aweme.tv.feed.api

import com.google.a.e.a.j
import com.ss.android.ugc.aweme.qrcode.model.FeedItemResult
import h.a.c_2
import h.a.e_2
import h.a.o

interface ShareQrApi {
    /**
     * schema_type and object_id together identify what the QR code is created for.
     */
    @o(a = "/tiktok/share/qrcode/create/v1/")
    @e_2
    fun createQrCode(
        @c_2(a = "schema_type") type: Int,
        @c_2(a = "object_id") objectId: String
    ): j<FeedItemResult>

    companion object
}
