/*
 * Declares the one remote endpoint used for login prediction, with nine named values per request,
 * returning a ListenableFuture that LoginPredictionService blocks on.
 */
package com.ss.android.ugc.aweme.tv.agegate.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.tv.agegate.model.LoginPredictionResponse

interface ILoginPredictionApi {
    /**
     * LoginPredictionService passes these arguments positionally, so reordering parameters here
     * silently swaps the values sent under each name.
     */
    @h_2(a = "/tv/predict_login_notification/v1")
    fun fetchLoginPrediction(
        @z(a = "timer") timer: Int,
        @z(a = "source") source: String,
        @z(a = "age_group") ageGroupIndex: Int,
        @z(a = "launch_id") launchId: String,
        @z(a = "video_viewed_count") VVC: Int,
        @z(a = "session_stay_duration") SSD: Int,
        @z(a = "current_video_id") CVI: String,
        @z(a = "current_video_play_duration") CVPD: Int,
        @z(a = "experiment_group") expGroup: String
    ): ListenableFuture<LoginPredictionResponse>
}
