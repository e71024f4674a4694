/*
 * Posts form-encoded schema_type and object_id fields to the QR code creation path and returns a
 * ListenableFuture of the resulting FeedItemResult.
 */
package com.ss.android.ugc.aweme.tv.feed.api

import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.qrcode.model.FeedItemResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShareQrApi {
    @POST("/tiktok/share/qrcode/create/v1/")
    @FormUrlEncoded
    fun createQrCode(
        @Field("schema_type") type: Int,
        @Field("object_id") objectId: String
    ): ListenableFuture<FeedItemResult>

    companion object
}
