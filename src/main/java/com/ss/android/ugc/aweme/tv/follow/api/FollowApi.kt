/*
 * Declares the Retrofit interface that fetches the recommended account list as a ListenableFuture,
 * with a companion that builds implementations through RetrofitServiceFactory.
 */
package com.ss.android.ugc.aweme.tv.follow.api

import com.bytedance.retrofit2.c.h_2
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.friends.model.SuperAccountList
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory

interface FollowApi {
    companion object Provider {
        /**
         * The custom getter calls createService on every read, so keep the returned instance when
         * it is needed more than once.
         */
        val api: FollowApi get() = RetrofitServiceFactory.createService(FollowApi::class.java)
    }

    @h_2(a = "/tiktok/tv/following/recommend/user/list/v1/")
    fun getRecommendSuperAccount(): ListenableFuture<SuperAccountList>
}
