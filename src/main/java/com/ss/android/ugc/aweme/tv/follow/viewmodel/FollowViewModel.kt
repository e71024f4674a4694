/*
 * Holds the recommended-account list and loading state for the creator grid, and carries out
 * follow clicks, sending signed-out users through login or account switching first.
 * loadRecommendUsers subscribes to the repository and either publishes the result to accountList
 * or raises the error flag. onFollowClick stores the follow as pendingAction. When the user is
 * signed in it runs at once; otherwise runPendingAction, called by the fragment after a successful
 * result, or the login fragment's callback performs it. performFollow logs the action, sends the
 * request, and passes the new status and the following-count change through FollowObserver.
 */
package com.ss.android.ugc.aweme.tv.follow.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.friends.model.SuperAccountList
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.exp.TriggerLoginDialogExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.follow.repository.SuperAccountRepository
import com.ss.android.ugc.aweme.tv.follow.widget.FollowCardViewHolder
import com.ss.android.ugc.aweme.tv.multiaccount.ui.AccountSwitchDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class FollowViewModel(application: Application) :
    BaseViewModel<SuperAccountRepository>(application, SuperAccountRepository()) {
    /**
     * Observed by DiscoverCreatorsFragment, which hands its userList to the adapter.
     */
    val accountList = MutableLiveData<SuperAccountList>()
    /**
     * Set to true only by onRecommendError.
     */
    private val errorVisible = ObservableField(false)

    /**
     * True from the start of a load until either callback finishes it.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Written by the fragment's child-selected listener and read by its onKeyDown.
     */
    var selectedIndex = 0
    private var disposable: Disposable? = null
    /**
     * Blocks overlapping loads; both the success and the error callbacks clear it.
     */
    private var requesting = false

    /**
     * Holds the latest follow click: a new click replaces it, and runPendingAction clears it after
     * running.
     */
    private var pendingAction: Runnable? = null

    fun loadRecommendUsers() {
        if (requesting) return
        loading.value = true
        requesting = true
        // The outcome arrives through onRecommendLoaded or onRecommendError.
        disposable = model.getRecommendedSuperAccounts().subscribe(::onRecommendLoaded, ::onRecommendError)
    }

    private fun onRecommendLoaded(list: SuperAccountList) {
        loading.value = false
        requesting = false
        // loading goes false before the list is set, so the fragment shows the container before
        // filling it.
        accountList.value = list
    }

    private fun onRecommendError(e: Throwable) {
        loading.value = false
        requesting = false
        errorVisible.set(true)
    }

    fun onFollowClick(data: User, updateLayout: () -> Unit, onFollowStatus: ((Int) -> Unit)) {
        pendingAction = Runnable {
            runFollowClick(data, updateLayout, onFollowStatus)
        }

        // Signed in: run now. Signed out with multi-account off or no stored accounts: login path.
        // Otherwise: account switch dialog.
        if (!AccountService.userService().isLogin) {
            if (!AccountUtils.isMultiAccountEnabled() || AccountService.userService().isLogin ||
                !AccountService.service().userService().hasLoggedInAccounts()
            ) {
                // With the experiment off, the app navigates to settings with follow context in
                // the bundle, and the pending action stays stored.
                if (!TriggerLoginDialogExp.isTriggerLoginDialogByUserInteractionsEnabled()) {
                    val bundle = Bundle()
                    bundle.putString("enter_from", "personal_card")
                    bundle.putString("enter_method", "click_follow")
                    bundle.putString("enter_type", "click_login")
                    // A null feed view model or navigation LiveData ends the click silently, with
                    // the follow left pending.
                    val vm = MainTvActivity.feedViewModel ?: return

                    val defaultContentLiveData = vm.getNavigationLiveData() ?: return

                    defaultContentLiveData.value = FeedViewModel.createNavigation(
                        "settings_by_follow",
                        bundle
                    )
                    return
                }

                val mainTvActivity = MainTvActivity.activityReference.get() ?: return
                val manager = mainTvActivity.supportFragmentManager ?: return

                val previousCategoryKey = CategoryUtils.resolveCategoryKey(
                    EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment)
                        ?: "")

                // The login fragment's success callback calls performFollow directly;
                // "no_category" is used when no previous category key resolves.
                FeedFragmentNavigator.showLoginFragment(
                    manager, FollowCardViewHolder::class.java.simpleName, "click_follow", MainTvActivity.awemeLiveData?.value?.aid,
                    data.uid ?: "", "click_unlogin_follow_tab",
                    {
                        performFollow(data, updateLayout, onFollowStatus)
                    },
                    categoryName = previousCategoryKey ?: "no_category"
                )
            } else {
                // Stored accounts exist with multi-account on, so the user picks an account
                // instead of logging in fresh.
                val mainTvActivity = MainTvActivity.activityReference.get() ?: return
                val manager = mainTvActivity.supportFragmentManager ?: return

                val topFragment = MainTvActivity.activityReference.get()?.topFragment
                val category = CategoryUtils.resolveCategory(topFragment, EventLogger.resolvePageName(topFragment))
                val categoryKey = CategoryUtils.resolveCategoryKey(
                    EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment) ?: "")

                // The result with request code 10005 is handled in DiscoverCreatorsFragment.onActivityResult
                AccountSwitchDialog.newInstance(
                    category,
                    categoryKey,
                    CategoryUtils.currentCategoryId(categoryKey),
                    "click_follow",
                    10005)
                    .show(manager, AccountSwitchDialog::class.simpleName)
            }
        } else {
            runPendingAction()
        }
    }

    /**
     * onNext reports the status and adjusts the following count; onError calls onFailed, which
     * performFollow supplies as updateLayout.
     */
    private class FollowObserver(
        private val onFollowStatus: ((Int) -> Unit), private val onFailed: () -> Unit
    ) :
        Observer<FollowStatus> {
        override fun onComplete() {}

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: FollowStatus) {
            handleFollowStatus(t)
        }

        override fun onError(e: Throwable) {
            onFailed()
        }

        /**
         * The count changes only on success for another user's id. Example: followStatus 1 gives
         * +1; followStatus 0 gives -1.
         */
        private fun handleFollowStatus(status: FollowStatus) {
            onFollowStatus.invoke(status.followStatus)
            if (status.userId != AccountService.userService().curUserId) {
                if (status.isFollowSuccess) {
                    if (status.followStatus == 0) {
                        AccountService.userService().updateCurFollowingCount(-1)
                    } else {
                        AccountService.userService().updateCurFollowingCount(1)
                    }
                }
            }
        }
    }

    private fun runFollowClick(data: User, updateLayout: () -> Unit, onFollowStatus: ((Int) -> Unit)) {
        performFollow(data, updateLayout, onFollowStatus)
    }

    fun performFollow(data: User, updateLayout: () -> Unit, onFollowStatus: ((Int) -> Unit)) {
        // Read before the request, because the event logs currentStatus == 0 as a follow and the
        // "type" parameter derives from it.
        val currentStatus = data.followStatus

        EventLogger.reportFollowAction(
            MainTvActivity.awemeLiveData?.value,
            currentStatus == 0,
            "homepage_creator",
            "click_follow",
            AccountService.userService().curUserId ?: "",
            data.uid ?: "",
            EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment) ?: "",
            null,
        )

        // For a blocked user the event is still logged but no request is sent and no callback
        // runs.
        if (data.isBlock) {
            return
        }

        // Every parameter except sec_user_id and type is fixed; a null secUid is sent as "".
        val params = HashMap<String, String>()
        params["sec_user_id"] = data.secUid ?: ""
        params["from"] = "0"
        params["channel_id"] = "3"
        params["from_pre"] = "-1"
        // "0" for users with status 1, 2 or 4, "1" for everyone else
        params["type"] =
            if (currentStatus == 1 || currentStatus == 2 || currentStatus == 4) "0" else "1"

        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // touch views.
        SuperAccountRepository.follow(data, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            FollowObserver(onFollowStatus, updateLayout)
        )
    }

    /**
     * Runs the stored follow once and clears it; a second call, or a call with nothing stored,
     * does nothing.
     */
    fun runPendingAction() {
        pendingAction?.run()
        pendingAction = null
    }
}
