/*
 * Declares three parameterless region-change requests for compliance settings, whether region
 * change is enabled, and whether a notification is needed. Each returns an Observable of a
 * BaseResponse subtype, and create builds a fresh instance per call.
 */
package com.ss.android.ugc.aweme.tv.regionchange

import com.bytedance.retrofit2.c.h_2
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

interface RegionChangeApi {

    @h_2(a = "/aweme/v1/compliance/settings")
    fun complianceSettings(): Observable<BaseResponse>

    @h_2(a = "/tiktok/region/change/status/get/v1")
    fun getRegionChangeStatus(): Observable<RegionChangeStatusResponse>

    @h_2(a = "/tiktok/region/notification_check/v1")
    fun notificationCheck(): Observable<NotificationCheckResponse>

    companion object {
        // Builds a new service instance on every call
        fun create(): RegionChangeApi {
            return RetrofitServiceFactory.create(RegionChangeApi::class.java)
        }
    }
}
