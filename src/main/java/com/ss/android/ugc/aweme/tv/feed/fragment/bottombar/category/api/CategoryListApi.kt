/*
 * Declares the category list request, which returns an Observable of the response, with a
 * companion that obtains an implementation from RetrofitServiceFactory.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

interface CategoryListApi {

    /**
     * Kotlin callers that omit sourceType send 0.
     */
    @h_2(a = "/tiktok/tv/category/list/v1/")
    fun getCategoryList(@z(a = "sourceType") sourceType: Int = 0): Observable<CategoryListResponse>

    companion object Provider {
        fun getApi(): CategoryListApi {
            return RetrofitServiceFactory.createService(CategoryListApi::class.java)
        }
    }
}
