package com.ss.android.ugc.aweme.tv.profile.fragment.user

import io.reactivex.Observable as k_2
import c.a.m

import com.ss.android.b.b_2
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.framework.services.IRetrofitService
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.base.e_2
import com.ss.android.ugc.aweme.tv.profile.api.BlockApi
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi

class UserProfileModel : e_2() {

    fun getOtherUser(user: User): k_2<UserResponse> = com.ss.android.ugc.aweme.tv.profile.a.a_2.a(user)

    fun loadDataWithId(user: User): k_2<FeedItemList> = com.ss.android.ugc.aweme.tv.profile.a.a_2.b(user)

    /**
     * data is the page already loaded, so the next page follows on from it.
     */
    fun loadMoreAwemeData(user: User, data: FeedItemList): k_2<FeedItemList> = com.ss.android.ugc.aweme.tv.profile.a.a_2.a(user, data)

    /**
     * A null response from block() is passed to emitter.a as a "No data" Throwable, not as a
     * BlockStruct.
     */
    fun blockCurrentUser(user: User, type: Int): k_2<BlockStruct> {
        return k_2.a(m<BlockStruct> { emitter ->
            val service = RetrofitService.createIRetrofitServicebyMonsterPlugin() as IRetrofitService
            val blockApi = service.createNewRetrofit(b_2.e).create(BlockApi::class.java)
            // The user must carry both uid and secUid, and the last argument is always 0.
            val result = blockApi.block(user.uid, user.secUid, type, 0)?.get()
            if (result != null) {
                emitter.a(result)
            } else {
                emitter.a(Throwable("No data"))
            }
        })
    }

    /**
     * params is passed to follow() unchanged; this method adds no keys of its own, and a null
     * response becomes "No data".
     */
    fun followCurrentUser(user: User, params: Map<String, String>): k_2<FollowStatus> {
        return k_2.a(m<FollowStatus> { emitter ->
            val service = RetrofitService.createIRetrofitServicebyMonsterPlugin() as IRetrofitService
            val followApi = service.createNewRetrofit(b_2.e).create(FollowApi::class.java)
            val result = followApi.follow(params)?.get()
            if(result != null) {
                emitter.a(result)
            } else {
                emitter.a(Throwable("No data"))
            }
        })
    }

}
