/*
 * Declares the two report calls, and each one returns a ListenableFuture. One call fetches the
 * feedback reasons for a report type and region. The other submits a single report naming the
 * reason code, the reported object and its owner, the reporter, and the screen width and height.
 */
package com.ss.android.ugc.aweme.tv.reprot.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.y
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonResponse

interface ReportApi {

    @h_2(a = "/aweme/v2/feedback/reasons/")
    @y(a = 3)
    fun getFeedbackReasons(
        @z(a = "report_type") report_type: String,
        @z(a = "current_region") current_region: String,
        @z(a = "request_tag_from") request_tag_from: String
    ): ListenableFuture<ReportReasonResponse>

    /**
     * Here reason is an Int where the other call takes only strings. The Kotlin parameter user_id
     * is bound to the name "uid", while every other parameter matches its name.
     */
    @h_2(a = "/aweme/v1/aweme/feedback/")
    @y(a = 3)
    fun reportFeedback(
        @z(a = "report_desc") report_desc: String,
        @z(a = "reason") reason: Int,
        @z(a = "report_type") report_type: String,
        @z(a = "owner_id") owner_id: String,
        @z(a = "object_id") object_id: String,
        @z(a = "reporter_id") reporter_id: String,
        @z(a = "screen_width") screen_width: Int,
        @z(a = "screen_height") screen_height: Int,
        @z(a = "uid") user_id: String
    ): ListenableFuture<BaseResponse>

}
