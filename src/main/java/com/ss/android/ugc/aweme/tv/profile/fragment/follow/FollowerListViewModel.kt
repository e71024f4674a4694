/*
 * Fetches pages of a user's followers through FollowApi. The paging cursor is taken from the
 * previous response's minTime.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.follow

import android.app.Application
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi
import com.ss.android.ugc.aweme.tv.profile.api.FollowerListResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

class FollowerListViewModel(application: Application) :
    FollowListViewModel<FollowerListResponse>(application) {

    override val followType: FollowType = FollowType.FOLLOWER

    override fun request(
        param: User?,
        response: FollowerListResponse?
    ): Observable<FollowerListResponse> {
        // A null param throws at the non-null assertion.
        return fetchFollowers(param!!, response)
    }

    private fun fetchFollowers(
        user: User,
        response: FollowerListResponse?
    ): Observable<FollowerListResponse> {
        // The first request has no previous response, so it sends cursor 0; later requests send
        // the prior page's minTime. The RetrofitServiceFactory schedulers are applied through
        // compose.
        return FollowApi.instance.getApi().getFollower(user.uid, user.secUid, response?.minTime ?: 0L)
            .compose(RetrofitServiceFactory.schedulers<FollowerListResponse>())
    }
}
