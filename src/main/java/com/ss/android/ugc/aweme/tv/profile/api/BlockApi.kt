/*
 * Declares the two block calls on one endpoint path, one returning a ListenableFuture and one an
 * RxJava Observable. Callers reach them through a holder singleton whose getApi asks
 * RetrofitServiceFactory for an implementation of the interface.
 */
package com.ss.android.ugc.aweme.tv.profile.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

interface BlockApi {
    companion object {
        /**
         * This points at the holder, not at an API object, so callers still need getApi() before
         * calling block or blockV2.
         */
        val instance = BlockApiHolder.instance
    }

    @h_2(a = "/aweme/v1/user/block/")
    fun block(
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "block_type") blockType: Int,
        @z(a = "source") source: Int
    ): ListenableFuture<BlockStruct>

    @h_2(a = "/aweme/v1/user/block/")
    fun blockV2(
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "block_type") blockType: Int,
        @z(a = "source") source: Int
    ): Observable<BlockStruct>

    class BlockApiHolder private constructor() {

        companion object {
            val instance = BlockApiHolder()
        }

        fun getApi(): BlockApi =
            RetrofitServiceFactory.createService(BlockApi::class.java)
    }
}
