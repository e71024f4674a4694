/*
 * Handles blocking another user from a profile screen. onBlockClick logs the action, then calls
 * the success callback, starts a login route for a logged-out user, or opens the block
 * confirmation dialog. ensureLoggedInThenBlock picks a login dialog, the multi-account page or the
 * settings page, and posts navigation through the shared feed view model's navigationLiveData.
 * updateBlockStatus applies a confirmed change to the User and the feed.
 */
package com.ss.android.ugc.aweme.tv.profilev2.actions

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.TriggerLoginDialogExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.moremenu.BlockUserDialogFragment
import java.io.Serializable

object BlockHelper {
    fun onBlockClick(
        user: User,
        blockStatus: Int,
        fragmentTag: String,
        fragmentManager: FragmentManager?,
        onBlockSuccess: () -> Unit,
        onNeedsLogin: () -> Unit
    ) {
        EventLogger.reportBlockAction(
            blockStatus == 0,
            "others_homepage",
            "profile",
            user.uid ?: ""
        )
        
        // A status of 1 skips login and the dialog and goes straight to onBlockSuccess.
        if (blockStatus == 1) {
            onBlockSuccess()
            return
        }
        
        // A logged-out user triggers the callback and then a login route. While the account stays
        // logged out, showMoreMenu below opens nothing.
        if (!AccountService2.getAccountUser().isLogin) {
            onNeedsLogin()
            ensureLoggedInThenBlock(user, blockStatus, fragmentTag, fragmentManager, onBlockSuccess)
        }
        
        showMoreMenu(user, fragmentManager, onBlockSuccess)
    }

    fun updateBlockStatus(
        user: User,
        currentBlockStatus: Int,
        fragmentTag: String,
        newBlockStatus: Int,
        onBlockSuccess: (() -> Unit)? = null
    ) {
        // A change counts only when the statuses differ. For example, current 1 and new 0 logs
        // "block" with "1". Equal statuses log "0" and return without touching the user or the
        // feed.
        val isBlock = currentBlockStatus != newBlockStatus
        EventLogger.reportConfirmEvent(
            "others_homepage",
            if (newBlockStatus == 1) "unblock" else "block",
            if (isBlock) "1" else "0",
            fragmentTag
        )
        
        if (!isBlock) return
        
        onBlockSuccess?.invoke()
        
        // Feed items by this author are dropped only when the current status is 1. In that same
        // case the user is marked blocked below.
        if (currentBlockStatus == 1) {
            FeedCategoryManager.removeItemsByAuthor(user.uid)
        }
        
        // A current status of 0 marks the user unblocked and 1 marks it blocked; the new status
        // itself is never stored on the user.
        user.setBlock(currentBlockStatus == 1)
        
        val args = Bundle()
        args.putBoolean("needHardRefresh", true)
        args.putBoolean("block", true)
        
        // The user and both flags reach whatever observes navigationLiveData. Nothing is posted
        // when the feed view model is null.
        MainTvActivity.feedViewModel?.navigationLiveData?.value = FeedViewModel.createStatus("creator_profile", args, user)
    }

    private fun ensureLoggedInThenBlock(
        user: User,
        blockStatus: Int,
        fragmentTag: String,
        fragmentManager: FragmentManager?,
        onBlockSuccess: () -> Unit
    ) {
        // The login dialog is used only when the experiment is on and no account is stored. If the
        // activity or its fragment manager is gone, nothing happens.
        if (TriggerLoginDialogExp.isTriggerLoginDialogByUserInteractionsEnabled()
            && !AccountService2.getInstance().userService().hasLoggedInAccounts()
        ) {
            val activity = MainTvActivity.activityReference.get() ?: return
            val loginFragmentManager = activity.supportFragmentManager ?: return
            val prevPageName = EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment)
            val uniqueCategoryName = CategoryUtils.resolveCategoryKey(prevPageName ?: "")
            // After a successful login the block menu is shown
            FeedFragmentNavigator.showLoginFragment(
                loginFragmentManager,
                "BlockUtils",
                "click_block",
                fragmentTag,
                user.uid ?: "",
                onLoginSuccess = { showMoreMenu(user, fragmentManager, onBlockSuccess) },
                categoryName = uniqueCategoryName ?: "no_category"
            )
            return
        }
        
        val extras = Bundle()
        extras.putString("enter_from", "personal_homepage")
        
        // Stored accounts with none active lead to the multi-account page with request code 10006,
        // carrying the block status and the user.
        if (AccountUtils.isMultiAccountEnabled()
            && AccountService2.getInstance().userService().hasLoggedInAccounts()
            && !AccountService2.getAccountUser().isLogin
        ) {
            extras.putString("enter_method", "click_block")
            extras.putInt("multi_account_request_code", 10006)
            extras.putInt("multi_account_block_status", blockStatus)
            extras.putSerializable("multi_account_block_user", user as Serializable)
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createStatus("goto_multi_account_page", extras)
            return
        }
        
        extras.putString("enter_type", "click_login")
        extras.putString("enter_method", "block")
        
        MainTvActivity.feedViewModel?.navigationLiveData?.value = FeedViewModel.createStatus("settings_by_profile", extras)
    }

    fun showMoreMenu(
        user: User,
        fragmentManager: FragmentManager?,
        onBlockSuccess: () -> Unit
    ) {
        // The dialog opens only for a logged-in account with a fragment manager, and
        // onBlockSuccess is handed to its confirm hook.
        if (!AccountService2.getAccountUser().isLogin) return
        if (fragmentManager == null) return
        
        val dialog = BlockUserDialogFragment.newInstance(user)
        dialog.setOnConfirm(onBlockSuccess)
        dialog.show(fragmentManager, BlockUserDialogFragment::class.java.simpleName)
    }
}
