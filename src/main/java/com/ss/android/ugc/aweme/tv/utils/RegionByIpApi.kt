/*
 * Declares a Retrofit endpoint that returns an Observable of region props, with a header attached.
 * A companion factory builds the service against a fixed base address.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.n
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable

interface RegionByIpApi {
    @n(a = ["referer: https://app.example/tizen"])
    @h_2(a = "/webtv_api/app_props")
    fun getRegionByIp(): Observable<RegionResponse>

    companion object {

        fun createApi(): RegionByIpApi {
            return RetrofitServiceFactory.createService(
                RegionByIpApi::class.java, "https://app.example/"
            )
        }
    }

    class RegionResponse {
        /**
         * This stays null when the response has no region field.
         */
        @SerializedName("region")
        val region: String? = null
    }
}
