package com.ss.android.ugc.aweme.tv.projectu.network

import com.bytedance.retrofit2.c.g_2
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.projectu.network.response.NetworkProjectUResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import e.a.k_2
import h.a.c_2
import h.a.f_2
import h.a.o
import h.a.t

/**
 * Only scene has a default, so calls that skip it must name the arguments that follow.
 */
interface ProjectUApi {
    companion object {
        // Builds a new service instance on every call
        fun create(): ProjectUApi {
            return RetrofitServiceFactory.create(ProjectUApi::class.java)
        }
    }

    /**
     * The scene query value is 0 when callers omit it.
     */
    @f_2(a = "tiktok/popup/dispatch/v1")
    fun dispatchPopup(
        @t(a = "scene") scene: Int = 0
    ): k_2<NetworkProjectUResponse>

    /**
     * Business, style, operation, policy version and extra are required and have no defaults.
     */
    @g_2
    @o(a = "/tiktok/popup/callback/v1")
    fun callbackProjectUNotice(
        @c_2(a = "business") business: String,
        @c_2(a = "scene") scene: Int = 0,
        @c_2(a = "style") style: String,
        @c_2(a = "operation") operation: Int,
        @c_2(a = "policy_version") policyVersion: String,
        @c_2(a = "extra") extra: String
    ): k_2<BaseResponse>
}
