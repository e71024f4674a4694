/*
 * Fetches pages of the accounts a user follows through FollowApi. The paging cursor is taken from
 * the previous response's minTime.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.follow

import android.app.Application
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi
import com.ss.android.ugc.aweme.tv.profile.api.FollowingListResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

class FollowingListViewModel(application: Application) :
    FollowListViewModel<FollowingListResponse>(application) {

    override val followType = FollowType.FOLLOWING

    override fun request(
        param: User?,
        response: FollowingListResponse?
    ): Observable<FollowingListResponse> {
        // A null param throws at the non-null assertion.
        return fetchFollowing(param!!, response)
    }

    private fun fetchFollowing(
        user: User,
        response: FollowingListResponse?
    ): Observable<FollowingListResponse> {
        // The first request has no previous response, so it sends cursor 0; later requests send
        // the prior page's minTime. The RetrofitServiceFactory schedulers are applied through
        // compose.
        return FollowApi.instance.getApi().getFollowing(user.uid, user.secUid, response?.minTime ?: 0L)
            .compose(RetrofitServiceFactory.schedulers<FollowingListResponse>())
    }
}
