/*
 * Builds profile video list requests for a user, choosing the endpoint by tab or by a numeric
 * type, and applies the shared RxUtils scheduler transformer to the result. Both functions are
 * static, take a paging cursor and request pages of 20 items.
 */
package com.ss.android.ugc.aweme.tv.profilefeed

import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.profile.api.QueryAwemeWithIdApi
import com.ss.android.ugc.aweme.tv.utils.RxUtils
import io.reactivex.Observable

class ProfileAwemeLoader : BaseModel() {
    companion object {
        @JvmStatic
        fun loadAwemesByTab(
            user: User,
            tab: ProfileVideoTab,
            cursor: Long
        ): Observable<FeedItemList> {
            val api = QueryAwemeWithIdApi.instance.getApi()
            // Covers all three tabs; the favorites request uses only the cursor and page size, not
            // the given user, and takes them in the opposite order.
            val awemeList = when (tab) {
                ProfileVideoTab.PUBLISHED_VIDEOS -> {
                    api.getPublishAwemeV2(
                        20,
                        user.uid,
                        user.secUid,
                        cursor
                    )
                }
                ProfileVideoTab.LIKED_VIDEOS -> {
                    api.getLikedAweme(
                        20,
                        user.uid,
                        user.secUid,
                        cursor
                    )
                }
                ProfileVideoTab.FAVORITE_VIDEOS -> {
                    api.getUserFavoriteAweme(
                        cursor,
                        20
                    )
                }
            }
            return awemeList.compose(RxUtils.schedulers())
        }

        /**
         * Unlike loadAwemesByTab it cannot reach favorites; type 2, for instance, falls through to
         * the published list.
         */
        @JvmStatic
        fun loadAwemesByType(
            user: User,
            type: Int,
            cursor: Long
        ): Observable<FeedItemList> {
            val api = QueryAwemeWithIdApi.instance.getApi()
            // type 1 selects the liked videos, any other value the published ones
            val awemeList = if (type == 1) {
                api.getLikedAweme(
                    20,
                    user.uid,
                    user.secUid,
                    cursor
                )
            } else {
                api.getPublishAwemeV2(
                    20,
                    user.uid,
                    user.secUid,
                    cursor
                )
            }
            return awemeList.compose(RxUtils.schedulers())
        }
    }
}
