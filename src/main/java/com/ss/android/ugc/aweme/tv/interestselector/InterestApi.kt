/*
 * Declares a Retrofit service with two endpoints under tiktok/tv/user/interest/, one for reading
 * the user's interest topics and one for writing them, each returning an RxJava Observable.
 * UserInterestResponse holds the topics that are read, and the companion builds the service
 * through RetrofitServiceFactory.
 */
package com.ss.android.ugc.aweme.tv.interestselector

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.t
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

interface InterestApi {

    @h_2(a = "tiktok/tv/user/interest/get/")
    fun getUserInterest(): Observable<UserInterestResponse>

    @t(a = "tiktok/tv/user/interest/set/")
    fun setUserInterest(@z(a = "selectedTopicList") selectedTopics: String): Observable<BaseResponse>

    class UserInterestResponse : BaseResponse() {
        // Gson leaves this null when the "user_interest" key is absent, so readers must handle
        // null.
        @com.google.gson.annotations.SerializedName("user_interest")
        val userInterests: List<Category>? = null
    }

    companion object InterestApiProvider {
        fun create(): InterestApi = RetrofitServiceFactory.createService(InterestApi::class.java)
    }
}
