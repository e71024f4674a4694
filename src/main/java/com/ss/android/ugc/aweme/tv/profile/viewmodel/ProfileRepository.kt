/*
 * Offers static Observable helpers that load another user's profile or block a user. Each takes
 * the API from its holder and composes RetrofitServiceFactory.schedulers() onto the request.
 */
package com.ss.android.ugc.aweme.tv.profile.viewmodel

import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.profile.api.BlockApi
import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

class ProfileRepository : BaseModel() {
    companion object {
        @JvmStatic
        fun fetchProfile(user: User): Observable<UserResponse> {
            // address_book_access is 1 when contact access is granted, otherwise 2
            val teenagePermission =
                if (AccountService2.userService().isUidContactPermisioned) 1 else 2
            // from is always "0", and the sec uid is taken from user.secUid.
            return ProfileApi.ProfileApiHolder.instance.getApi()
                .getOtherUserV2(user.secUid, teenagePermission.toString(), from = "0")
                .compose(RetrofitServiceFactory.schedulers())
        }

        @JvmStatic
        fun blockUser(user: User, actionType: Int): Observable<BlockStruct> {
            // This sends both uid and secUid, passes actionType as block_type, and always uses
            // source 0.
            return BlockApi.BlockApiHolder.instance.getApi()
                .blockV2(user.uid, user.secUid, actionType, 0)
                .compose(RetrofitServiceFactory.schedulers())
        }
    }
}
