package com.ss.android.ugc.aweme.tv.account.business.ban

import a.h_2
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.compliance.api.model.AppealStatusResponse
import com.ss.android.ugc.aweme.framework.services.IRetrofitService
import com.ss.android.ugc.aweme.services.RetrofitService
import h.a.f_2
import h.a.t

interface AppealApi {
    @f_2(a = "/aweme/v2/appeal/status/")
    fun fetchAppealStatus(
        @t(a = "object_type") objectType: String,
        @t(a = "object_id") objectId: String
    ): h_2<AppealStatusResponse>

    companion object AppealApiHolder {

        // Built once, when the companion is first used, against ApiConfig.API_HOST.
        private val api = (RetrofitService.createIRetrofitServicebyMonsterPlugin() as IRetrofitService)
            .createNewRetrofit(ApiConfig.API_HOST)
            .create(AppealApi::class.java)

        fun requestAppealStatus(userId: String, callback: a.f_2<AppealStatusResponse, Unit>) {
            // The current user id is sent as object_id with the fixed object type "6".
            api.fetchAppealStatus(objectType = "6", objectId = userId).a(callback, h_2.b)
        }
    }
}
