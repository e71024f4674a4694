/*
 * Wraps profile actions on another user in RxJava Observables. Profile data comes from
 * ProfileRepository, and video pages come from ProfileAwemeLoader, always with type 0. Block and
 * follow build their Observables with Observable.create, so nothing runs until someone subscribes.
 * Each subscription then creates a new Retrofit service for ApiConfig.API_URL, makes one call, and
 * emits either the single result or an error.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.user

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileRepository
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileAwemeLoader
import com.ss.android.ugc.aweme.tv.profile.api.BlockApi
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi

class UserProfileModel : BaseModel() {

    fun getOtherUser(user: User): Observable<UserResponse> = ProfileRepository.fetchProfile(user)

    // The first page of the user's published videos (type 0), from cursor 0.
    fun loadDataWithId(user: User): Observable<FeedItemList> = ProfileAwemeLoader.loadAwemesByType(user, 0, 0L)

    /**
     * Paging resumes from the previous page's maxCursor, so a page with maxCursor 20 requests
     * cursor 20. A null page falls back to cursor 0, which repeats the first page.
     */
    fun loadMoreAwemeData(user: User, data: FeedItemList?): Observable<FeedItemList> = ProfileAwemeLoader.loadAwemesByType(user, 0, data?.maxCursor ?: 0L)

    /**
     * A null response from block() is passed to emitter.onError as a "No data" Throwable, not as a
     * BlockStruct.
     */
    fun blockCurrentUser(user: User, type: Int): Observable<BlockStruct> {
        return Observable.create(ObservableOnSubscribe<BlockStruct> { emitter ->
            val service = RetrofitService.createIRetrofitServicebyMonsterPlugin()
            val blockApi = service.createNewRetrofit(ApiConfig.API_URL).create(BlockApi::class.java)
            // get() runs inside the subscribe block, so the request happens on whatever thread the
            // subscription runs on.
            val result = blockApi.block(user.uid, user.secUid, type, 0)?.get()
            if (result != null) {
                emitter.onNext(result)
            } else {
                emitter.onError(Throwable("No data"))
            }
        })
    }

    /**
     * Sends params unchanged to FollowApi.follow and emits the returned FollowStatus, or a "No
     * data" error when the result is null.
     */
    fun followCurrentUser(user: User, params: Map<String, String>): Observable<FollowStatus> {
        return Observable.create(ObservableOnSubscribe<FollowStatus> { emitter ->
            val service = RetrofitService.createIRetrofitServicebyMonsterPlugin()
            val followApi = service.createNewRetrofit(ApiConfig.API_URL).create(FollowApi::class.java)
            val result = followApi.follow(params)?.get()
            if(result != null) {
                emitter.onNext(result)
            } else {
                emitter.onError(Throwable("No data"))
            }
        })
    }

}
