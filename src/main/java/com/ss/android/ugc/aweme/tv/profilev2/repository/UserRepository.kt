package com.ss.android.ugc.aweme.tv.profilev2.repository

import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import com.ss.android.ugc.aweme.tv.profilev2.api.OtherUserAPI
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

/**
 * Repository for user-related network requests.
 */
class UserRepository private constructor() {

    private val otherUserApi: OtherUserAPI = OtherUserAPI.Holder.getService()

    /**
     * Block/unblock a user
     *
     * @param user User to block/unblock
     * @param blockStatus Block status sent to the server
     * @return Observable of BlockStruct response
     */
    fun blockUser(user: User, blockStatus: Int): Observable<BlockStruct> {
        // Both uid and secUid of the user are sent, and the last argument is always 0.
        return otherUserApi.block(user.uid, user.secUid, blockStatus, 0).compose(RetrofitServiceFactory.schedulers())
    }

    /**
     * Fetch detailed user information
     *
     * @param user User to fetch details for
     * @return Observable of UserResponse
     */
    fun fetchUser(user: User): Observable<UserResponse> {
        // This sends 1 when the signed-in account has contact permission and 2 otherwise. It is
        // read again on every fetch, so a permission change shows up on the next call.
        val phoneBindStatus = if (AccountService2.getAccountUser().isUidContactPermisioned) 1 else 2
        return otherUserApi.getUser(user.secUid, phoneBindStatus.toString(), "0").compose(RetrofitServiceFactory.schedulers())
    }

    /**
     * Fetch follow status for a user
     *
     * @param user User to fetch follow status for
     * @param detailed Sent as "1" when true, "0" otherwise
     * @return Observable of FollowStatus
     */
    fun fetchFollowStatus(user: User, detailed: Boolean): Observable<FollowStatus> {
        // The API takes this flag as a string, so true becomes "1" and false becomes "0".
        val main = if (detailed) "1" else "0"
        return otherUserApi.follow(user.secUid, main).compose(RetrofitServiceFactory.schedulers())
    }

    companion object {
        @Volatile
        private var instance: UserRepository? = null

        /**
         * This is a lazy singleton with the same double-checked locking as the other repositories,
         * relying on the volatile field.
         */
        fun getInstance(): UserRepository {
            return instance ?: synchronized(this) {
                instance ?: UserRepository().also { instance = it }
            }
        }
    }
}
