/*
 * Routes a follow click into a sign-in flow. Users with stored but inactive accounts get an
 * account switch dialog. Everyone else gets either a login dialog or the settings page, chosen by
 * an experiment flag. Both dialogs use the main activity's fragment manager and are skipped
 * silently if that activity or manager is unavailable; the settings path posts to the feed view
 * model's navigationLiveData.
 */
package com.ss.android.ugc.aweme.tv.profilev2.actions

import android.os.Bundle
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.TriggerLoginDialogExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.multiaccount.ui.AccountSwitchDialog
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi

object FollowHelper {
    fun onFollowClick(
        user: User,
        enterFrom: String,
        enterType: String,
        followSource: String,
        authorId: String,
        contentId: String,
        onFollowSuccess: () -> Unit
    ) {
        // Requires multi-account support, no active login and at least one stored account. The
        // follow context then goes to the switch dialog instead of the success callback.
        if (AccountUtils.isMultiAccountEnabled()
            && !AccountService2.getAccountUser().isLogin
            && AccountService2.getInstance().userService().hasLoggedInAccounts()
        ) {
            showMultiAccountFollow(
                user,
                enterFrom,
                enterType,
                followSource,
                contentId,
                authorId
            )
            return
        }

        // Only the login-dialog branch receives onFollowSuccess; the settings branch carries only
        // the entry extras.
        if (TriggerLoginDialogExp.isTriggerLoginDialogByUserInteractionsEnabled()) {
            showLoginForFollow(onFollowSuccess)
        } else {
            val extras = Bundle()
            extras.putString("enter_from", enterFrom)
            extras.putString("enter_type", "click_follow")
            extras.putString("enter_method", "click_follow")
            MainTvActivity.feedViewModel?.navigationLiveData?.value = FeedViewModel.createStatus("settings_by_follow", extras)
        }
    }

    private fun showMultiAccountFollow(
        user: User,
        enterFrom: String,
        enterType: String,
        followSource: String,
        contentId: String,
        authorId: String
    ) {
        val activity = MainTvActivity.activityReference.get() ?: return
        val fm = activity.supportFragmentManager ?: return
        val currentFragment = MainTvActivity.activityReference.get()?.currentOrHomeFragment
        // The category name comes from the current or home fragment. The category key and id come
        // from the previous page name, and an empty name is used when there is none.
        val categoryName = CategoryUtils.resolveCategory(
            currentFragment,
            EventLogger.resolvePageName(currentFragment)
        )
        val prevPageName = EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment)
        val uniqueCategoryName = CategoryUtils.resolveCategoryKey(prevPageName ?: "")
        val categoryId = CategoryUtils.currentCategoryId(uniqueCategoryName)
        val followEventParams = FollowApi.FollowApiHolder.FollowEventParams(
            enterFrom,
            enterType,
            followSource,
            contentId,
            authorId
        )

        // Request code 10005 and the click_follow method go into the dialog together with the user
        // and the follow event params.
        AccountSwitchDialog.newInstance(
            categoryName,
            uniqueCategoryName,
            categoryId,
            "click_follow",
            10005,
            user = user,
            followEventParams = followEventParams
        ).show(fm, AccountSwitchDialog::class.simpleName)
    }

    private fun showLoginForFollow(onFollowSuccess: () -> Unit) {
        val activity = MainTvActivity.activityReference.get() ?: return
        val fm = activity.supportFragmentManager ?: return
        val prevPageName = EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment)
        val uniqueCategoryName = CategoryUtils.resolveCategoryKey(prevPageName ?: "")

        val enterFromView = "click_unlogin_follow_tab"
        val enterMethod = "click_follow"

        // The login fragment gets the id and author uid of the video in awemeLiveData, either of
        // which may be null. It falls back to "no_category" when no category key resolves.
        FeedFragmentNavigator.showLoginFragment(
            fm,
            "login_from_follow",
            enterMethod,
            MainTvActivity.awemeLiveData?.value?.aid,
            MainTvActivity.awemeLiveData?.value?.author?.uid,
            enterFromView,
            onFollowSuccess,
            categoryName = uniqueCategoryName ?: "no_category"
        )
    }
}
