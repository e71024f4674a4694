/*
 * Pages through a user's following or follower list and publishes each step as a Result on states.
 * load records the user and tab and starts the first request. Later fetchPage calls continue from
 * the cursor that applyResult stores from each response's minTime. Any request still in flight is
 * disposed before a new one starts and when the ViewModel is cleared.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.userlist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.common2.TvCommonBase
import com.ss.android.ugc.aweme.tv.profile.api.UserListResponse
import com.ss.android.ugc.aweme.tv.profile.viewmodel.UserCard
import com.ss.android.ugc.aweme.tv.profilev2.repository.UserListRepository
import com.ss.android.ugc.aweme.tv.profilev2.ui.Result
import io.reactivex.disposables.Disposable

class UserListViewModel(private val application: Application) :
    BaseViewModel<TvCommonBase>(application, TvCommonBase()) {

    private var user: User? = null
    private var tab: UserListType? = null

    var loadedCount = 0
        private set

    private var disposable: Disposable? = null

    private val repository: UserListRepository = UserListRepository.getInstance()

    private val isLoading = MutableLiveData(true)
    private val followerCursor = MutableLiveData(0L)
    /**
     * Same LiveData object as followerCursor, so both tabs read and advance one shared cursor.
     */
    private val followingCursor: LiveData<Long> = followerCursor

    private val stateData = MutableLiveData<Result<UserCard>>()
    val states: LiveData<Result<UserCard>> = stateData

    fun load(user: User, tab: UserListType) {
        this.user = user
        this.tab = tab
        fetchPage()
    }

    /**
     * Returns the last response's hasMore, and true before any response arrives.
     */
    fun isLoading() = isLoading.value ?: false

    /**
     * Requires load to have run first, since createRequest dereferences tab and user with !!.
     */
    fun fetchPage() {
        stateData.value = Result.Loading

        disposable?.dispose()
        disposable =
            createRequest()
                .subscribe({
                    applyResult(it)
                    disposable = null
                }, {
                    stateData.value = Result.Error(it)
                    disposable = null
                })
    }

    private fun createRequest() = when(tab!!) {
        UserListType.FOLLOWING -> repository.getFollowing(user!!.uid, user!!.secUid, followingCursor.value ?: 0L)
        UserListType.FOLLOWER -> repository.getFollowers(user!!.uid, user!!.secUid, followerCursor.value ?: 0L)
    }

    private fun applyResult(response: UserListResponse) {
        isLoading.value = response.hasMore
        followerCursor.value = response.minTime

        // ResourceMessage appears only for an empty first page. For example, after 20 users
        // loadedCount is 20, so a later empty page posts Success with an empty list.
        if (response.users.isNullOrEmpty() && loadedCount == 0) {
            stateData.value = Result.ResourceMessage()
        } else {
            stateData.value = Result.Success(response.users ?: emptyList())
            loadedCount += response.users?.size ?: 0
        }
    }

    override fun onCleared() {
        disposable?.dispose()
        disposable = null
        super.onCleared()
    }
}
