/*
 * Wraps one liked-videos request in an Observable. The request asks for 20 items for the user's
 * uid and secUid, starting from the previous response's maxCursor, or 0 for the first page. A
 * non-null response is emitted and completed, and a null one becomes an error. Observable.create
 * runs the request at subscription on the subscribing thread. Callers therefore choose the thread,
 * as the view model does with Schedulers.io().
 */
package com.ss.android.ugc.kidsmode.settings.likedvideo

import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.framework.services.IRetrofitService
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.profile.api.QueryAwemeWithIdApi
import com.ss.android.network.ApiConfig
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class LikedVideoFetcher : BaseModel() {

    companion object  {

        @JvmStatic
        fun fetchLikedVideos(user: User, feedItemList: FeedItemList?): Observable<FeedItemList> {
            return Observable.create { emitter -> emitLikedVideos(user, feedItemList, emitter) }
        }

        private fun emitLikedVideos(user: User, feedItemList: FeedItemList?, emitter: ObservableEmitter<FeedItemList>) {
            // An exception thrown here inside Observable.create reaches the subscriber's onError,
            // as a null response does.
            val response = (RetrofitService.createIRetrofitServicebyMonsterPlugin() as IRetrofitService)
                .createNewRetrofit(ApiConfig.API_URL)
                    .create(QueryAwemeWithIdApi::class.java)
                    .getLikedAwemeKidsMode(20,
                            user.uid,
                            user.secUid,
                            if (feedItemList == null) 0L else feedItemList.maxCursor
                    )?.get()

            if (response != null) {
                emitter.onNext(response)
                emitter.onComplete()
            } else {
                emitter.onError(Throwable("No data"))
            }
        }
    }
}
