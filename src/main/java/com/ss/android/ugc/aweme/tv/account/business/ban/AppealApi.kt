/*
 * Declares a Retrofit endpoint for appeal status and a companion holder that builds the client
 * once and exposes requestAppealStatus, which returns the result to the caller as a bolts Task.
 */
package com.ss.android.ugc.aweme.tv.account.business.ban

import bolts.Continuation
import bolts.Task
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.compliance.api.model.AppealStatusResponse
import com.ss.android.ugc.aweme.services.RetrofitService
import retrofit2.http.GET
import retrofit2.http.Query

interface AppealApi {
    @GET("/aweme/v2/appeal/status/")
    fun fetchAppealStatus(
        @Query("object_type") objectType: String,
        @Query("object_id") objectId: String
    ): Task<AppealStatusResponse>

    companion object AppealApiHolder {

        private val api = RetrofitService.createIRetrofitServicebyMonsterPlugin()
            .createNewRetrofit(ApiConfig.API_HOST)
            .create(AppealApi::class.java)

        fun requestAppealStatus(userId: String, callback: Continuation<AppealStatusResponse, Unit>) {
            // The user id is sent as object_id with a fixed object_type. The continuation runs on
            // the UI thread executor for completed, faulted and cancelled tasks alike.
            api.fetchAppealStatus(objectType = "6", objectId = userId).continueWith(callback, Task.UI_THREAD_EXECUTOR)
        }
    }
}
