/*
 * Declares the popup service. dispatchPopup fetches the notices to show for a scene, and
 * callbackProjectUNotice posts back the user's operation on one notice, along with its business,
 * style, policy version and extra data. Both return Observables, and create builds a new instance
 * on each call.
 */
package com.ss.android.ugc.aweme.tv.projectu.network

import com.bytedance.retrofit2.c.g_2
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.projectu.network.response.NetworkProjectUResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ProjectUApi {
    companion object {
        // Builds a new service instance on every call
        fun create(): ProjectUApi {
            return RetrofitServiceFactory.create(ProjectUApi::class.java)
        }
    }

    /**
     * scene defaults to 0 when omitted, which is the same default the callback uses.
     */
    @GET("tiktok/popup/dispatch/v1")
    fun dispatchPopup(
        @Query("scene") scene: Int = 0
    ): Observable<NetworkProjectUResponse>

    @g_2
    @POST("/tiktok/popup/callback/v1")
    fun callbackProjectUNotice(
        @Field("business") business: String,
        @Field("scene") scene: Int = 0,
        @Field("style") style: String,
        @Field("operation") operation: Int,
        @Field("policy_version") policyVersion: String,
        @Field("extra") extra: String
    ): Observable<BaseResponse>
}
