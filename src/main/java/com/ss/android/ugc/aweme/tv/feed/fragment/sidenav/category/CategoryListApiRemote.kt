/*
 * Retrofit service for the category list. It asks for path tv/category/list/v2, sends app_language
 * and sourceType, and returns an Observable of CategoryListResponse.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.category

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory

import io.reactivex.Observable

interface CategoryListApiRemote {

    companion object RemoteProvider {
        /**
         * Builds a new service instance through RetrofitServiceFactory on each call.
         */
        fun createRemote(): CategoryListApiRemote {
            return RetrofitServiceFactory.createService(
                CategoryListApiRemote::class.java
            )
        }
    }

    @h_2(a = "tv/category/list/v2")
    fun getCategoryList(
        @z(a = "app_language") appLanguage: String?,
        @z(a = "sourceType") sourceType: Int? = 0
    ): Observable<CategoryListResponse>
}
