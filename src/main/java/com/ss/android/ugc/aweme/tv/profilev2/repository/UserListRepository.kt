package com.ss.android.ugc.aweme.tv.profilev2.repository

import com.ss.android.ugc.aweme.tv.profile.api.UserListResponse
import com.ss.android.ugc.aweme.tv.profilev2.api.UserListAPI
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

/**
 * Repository for user list-related network requests.
 */
class UserListRepository private constructor() {

    private val userListApi: UserListAPI = UserListAPI.Holder.getService()

    /**
     * Fetch following list
     *
     * @param userId User ID
     * @param secUserId Secure user ID
     * @param cursor Current page cursor
     * @return Observable of UserListResponse
     */
    fun getFollowing(userId: String, secUserId: String, cursor: Long): Observable<UserListResponse> {
        // The cursor is passed on as a Long unchanged, unlike CollectionRepository, which converts
        // it to Int.
        return userListApi.getFollowing(userId, secUserId, cursor).compose(RetrofitServiceFactory.schedulers())
    }

    /**
     * Fetch followers list
     *
     * @param userId User ID
     * @param secUserId Secure user ID
     * @param cursor Current page cursor
     * @return Observable of UserListResponse
     */
    fun getFollowers(userId: String, secUserId: String, cursor: Long): Observable<UserListResponse> {
        return userListApi.getFollowers(userId, secUserId, cursor).compose(RetrofitServiceFactory.schedulers())
    }

    companion object {
        @Volatile
        private var instance: UserListRepository? = null

        /**
         * The instance is created on first use. The second null check under the lock keeps
         * concurrent first callers from creating two.
         */
        fun getInstance(): UserListRepository {
            return instance ?: synchronized(this) {
                instance ?: UserListRepository().also { instance = it }
            }
        }
    }
}
