/*
 * Shows another user's profile on the TV app as a tab shell: postInit fetches the profile, and
 * onUserLoaded stores the user, builds the tab list and focuses the menu. The tab list comes from
 * initializeTabData. It always has a profile tab, plus Block and Report actions at the bottom.
 * Following, Followers and Liked videos tabs are added unless the removal experiment is on. Block
 * and follow requests from a logged-out viewer can go through the multi-account page, whose result
 * comes back through onActivityResult with request code 10005 or 10006. All of these paths share
 * the lateinit user and blockStatus fields, so user must be loaded before any menu action runs.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.profilepageoptimizations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.RemoveOtherUserProfileTabsExp
import com.ss.android.ugc.aweme.tv.exp.TriggerLoginDialogExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi
import com.ss.android.ugc.aweme.tv.profile.util.BlockActions
import com.ss.android.ugc.aweme.tv.profile.fragment.ProfileVideoGridFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.follow.FollowerTabFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.follow.FollowingTabFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.tabshell.TabData
import com.ss.android.ugc.aweme.tv.profile.fragment.tabshell.TabShellFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileRepository
import com.ss.android.ugc.aweme.tv.reprot.ReportDialog
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class OtherUserProfileFragment : TabShellFragment("others_homepage") {

    /**
     * Set only in onUserLoaded, so initializeTabData and the block and report actions must not run
     * before the profile fetch delivers a user, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user: User

    /**
     * Collects the profile fetch and multi-account follow subscriptions so onDestroy can dispose
     * them together.
     */
    val disposables = mutableListOf<Disposable>()

    // 1 block, 0 unblock
    var blockStatus: Int = 0

    companion object {
        /**
         * Packs the arguments read later: "user" by postInit, and the two entry ids by the profile
         * tab through getString, which works because the serialized values are Strings.
         */
        fun newInstance(
            user: User,
            enterFromAwemeGroupId: String?,
            enterFromAwemeAuthor: String?
        ): OtherUserProfileFragment {
            return OtherUserProfileFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("user", user)
                bundle.putSerializable("enterFromAwemeGroupId", enterFromAwemeGroupId)
                bundle.putSerializable("enterFromAwemeAuthorId", enterFromAwemeAuthor)
                this.arguments = bundle
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Autoplay is switched on only while this fragment is resumed, and onPause switches it
        // back off.
        MainTvActivity.getFeedViewModel()?.autoPlayLiveData?.value = true
    }

    override fun onPause() {
        super.onPause()
        MainTvActivity.getFeedViewModel()?.autoPlayLiveData?.value = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request codes of the multi-account selection: 10005 follow, 10006 block
            when (requestCode) {
                10005 -> followMultiAccountSelection(data)
                10006 -> blockMultiAccountSelection(data)
            }
        }
    }

    // Released at destroy, not at onDestroyView: the view is reused and postInit runs only once,
    // so a profile load cancelled with the view would never start again.
    override fun onDestroy() {
        super.onDestroy()
        disposables.forEach { it.dispose() }
        disposables.clear()
    }

    override fun postInit() {
        // The "user" argument is cast without a null check, so the fragment must be built through
        // newInstance; with the key absent the cast throws.
        ProfileRepository.fetchProfile(arguments?.getSerializable("user") as User)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(t: Any) {
                    // Each emission is cast to UserResponse; any other type throws a
                    // ClassCastException inside the callback.
                    onUserLoaded(t as UserResponse)
                }

                override fun onError(t: Throwable) {
                    // Load errors end the loading state instead of leaving the callback.
                    hideLoading()
                }

                override fun onComplete() {}
            })
    }

    private fun onUserLoaded(userResponse: UserResponse?) {
        // A response without a user returns here, so no tabs are built.
        val user = userResponse?.user ?: return
        this.user = user
        // Tabs are built only after this.user is assigned, because initializeTabData reads the
        // field for every tab fragment.
        val tabs = initializeTabData()
        hideLoading()
        createTabMenuViews(tabs)
        mBinding.tabMenuBottomList.requestFocus()
    }

    override fun initializeTabData(): List<TabData> {
        val blockTitle = UiHelper.getStringById(
            if (user.isBlock) {
                R.string.tv_profile_nav_unblock
            } else {
                R.string.tv_profile_nav_block
            }
        )
        // blockStatus is only ever raised to 1 here; an unblocked user keeps the default 0.
        if (user.isBlock) {
            blockStatus = 1
        }

        val shouldRemoveOtherProfileTabs =
            RemoveOtherUserProfileTabsExp.isRemoveOtherUserProfileTabsEnabled()
        // Null stands for the experiment case, so only the profile, Block and Report entries
        // remain. For example, with the experiment off the menu holds six entries in this order:
        // Profile, Following, Followers, Liked videos, Block, Report; with it on, four.
        val otherAuthorTabs: List<TabData>? = when {
            !shouldRemoveOtherProfileTabs -> {
                listOf(
                    TabData(
                        text = UiHelper.getStringById(R.string.tv_profile_following),
                        analyticsTabName = "following",
                        isBottom = false,
                        contentFragment = FollowingTabFragment.newInstance(user, false)
                    ),
                    TabData(
                        text = UiHelper.getStringById(R.string.tv_profile_followers),
                        analyticsTabName = "followers",
                        isBottom = false,
                        contentFragment = FollowerTabFragment.newInstance(user, false)
                    ),
                    TabData(
                        text = UiHelper.getStringById(R.string.tv_profile_nav_likedvideos),
                        analyticsTabName = "liked_videos",
                        isBottom = false,
                        contentFragment = ProfileVideoGridFragment.newInstance(
                            user,
                            isCurrentUser = false,
                            1
                        )
                    )
                )
            }
            else -> null
        }

        val items = mutableListOf<TabData>()
        items.add(
            TabData(
                text = UiHelper.getStringById(R.string.tv_profile_nav_profile),
                analyticsTabName = "others_homepage",
                isBottom = false,
                contentFragment = ProfileDetailTabShellContentFragment.newInstance(
                    user = user,
                    isCurrentUser = false,
                    enterFromGroupId = arguments?.getString("enterFromAwemeGroupId"),
                    enterFromAuthorId = arguments?.getString("enterFromAwemeAuthorId")
                )
            )
        )

        if (otherAuthorTabs != null) {
            items.addAll(otherAuthorTabs)
        }

        // Block and Report sit at the bottom with no content fragment; selecting them runs the
        // callback instead of swapping content, and their analytics tab name is empty.
        items.add(
            TabData(
                text = blockTitle,
                analyticsTabName = "",
                isBottom = true,
                contentFragment = null,
                onMenuItemInvokedCallback = this::showBlockPopup
            )
        )

        items.add(
            TabData(
                text = UiHelper.getStringById(R.string.tv_profile_nav_report),
                analyticsTabName = "",
                isBottom = true,
                contentFragment = null,
                onMenuItemInvokedCallback = this::showReportPopup
            )
        )

        return items
    }

    private fun showReportPopup() {
        // The report targets the user shown on this profile. Their uid serves as both object and
        // source id. With no video loaded in the feed, nothing is reported.
        val aweme = MainTvActivity.getFeedViewModel()?.awemeLiveData?.value ?: return
        val eSourceId = user.uid
        val objectType = "user"
        val objectId = eSourceId
        ReportDialog.show(
            requireActivity().supportFragmentManager, objectType,
            objectId, eSourceId, EventLogger.instance.resolvePageName(this)
        )

        val eventLogger = EventLogger.instance
        // The analytics event names the page of the activity's last fragment and carries the
        // current feed video, while the dialog itself was given this fragment's page name.
        EventLogger.reportVideoAction(
            eventLogger.resolvePageName((activity as MainTvActivity?)?.lastFragment),
            objectType,
            aweme,
        )
    }

    /**
     * Chooses the block route by login state and logs the intent first; actionType is true when
     * blockStatus is 0, meaning the tap asks to block. Any Throwable raised along the way is
     * caught and ignored, so a failure leaves the screen as it was.
     */
    private fun showBlockPopup() {
        try {
            val eventLogger = EventLogger.instance
            eventLogger.reportBlockAction(
                actionType = blockStatus == 0,
                enterFrom = "others_homepage",
                enterMethod = "profile",
                groupId = user.uid ?: ""
            )

            if (!AccountService2.accountService().isLogin) {
                val isTriggerLoginDialogByUserInteractionsEnabled =
                    TriggerLoginDialogExp.isTriggerLoginDialogByUserInteractionsEnabled()

                // A logged-out viewer with the login-dialog experiment on and no saved accounts
                // gets the login fragment, and the block dialog opens only after login succeeds.
                if (isTriggerLoginDialogByUserInteractionsEnabled &&
                    !AccountService2.accountService().hasLoggedInAccounts()
                ) {
                    // A cleared activity reference or missing fragment manager ends the action
                    // quietly.
                    val activityRef = MainTvActivity.activityReference.get() ?: return
                    val manager = activityRef.supportFragmentManager ?: return
                    val prevPage = EventLogger.getPreviousPageName2(
                        MainTvActivity.activityReference.get()?.currentFragment
                    )
                    val category = CategoryUtils.resolveCategoryKey(prevPage ?: "")
                    FeedFragmentNavigator.showLoginFragment(
                        manager,
                        TAG, "click_block", arguments?.getString("enterFromAwemeGroupId"),
                        user.uid ?: "",
                        onLoginSuccess = {
                            BlockActions.showBlockDialog(
                                blockStatus,
                                user,
                                requireActivity(),
                                onConfirm = {
                                    performBlockAction()
                                }
                            )
                        }, categoryName = category ?: "no_category"
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("enter_from", "others_homepage")

                    // With multi-account support on and saved accounts present, the viewer picks
                    // an account, and the request code 10006 routes the result to
                    // blockMultiAccountSelection. Otherwise the viewer is sent to the settings
                    // login page.
                    if (AccountUtils.isMultiAccountEnabled() &&
                        AccountService2.userService().hasLoggedInAccounts() &&
                        !AccountService2.accountService().isLogin
                    ) {
                        bundle.putString("enter_method", "click_block")
                        bundle.putInt("multi_account_request_code", 10006)
                        bundle.putSerializable("multi_account_block_user", user)
                        bundle.putInt("multi_account_block_status", blockStatus)
                        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value =
                            FeedViewModel.navigationEvent("goto_multi_account_page", bundle)
                    } else {
                        bundle.putString("enter_type", "click_login")
                        bundle.putString("enter_method", "block")
                        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value =
                            FeedViewModel.navigationEvent("settings_by_profile", bundle)
                    }
                }
            } else {
                // A logged-in viewer goes straight to the confirmation dialog, and confirming
                // calls performBlockAction.
                BlockActions.showBlockDialog(
                    blockStatus,
                    user,
                    requireActivity(),
                    onConfirm = {
                        performBlockAction()
                    }
                )
            }
        } catch (_: Throwable) {
        }
    }

    private fun performBlockAction() {
        // Hands the current user and blockStatus to BlockActions, which reports the resulting
        // status and message back through blockActionCompleted.
        BlockActions.updateBlockStatus(user, blockStatus) { status, msg ->
            blockActionCompleted(status, msg)
        }
    }

    private fun blockActionCompleted(status: Int, msg: String?) {
        // Success means the returned status differs from the old one. For example, blockStatus 0
        // with a returned status 1 gives "1": the block worked, so the author's items are removed
        // from the feed categories. A returned 0 gives "0" and nothing changes on screen.
        val success = if (status == blockStatus) "0" else "1"
        EventLogger.instance.reportConfirmEvent(
            enterFrom = "others_homepage",
            actionType = if (blockStatus == 1) "unblock" else "block",
            success = success, errorMsg = msg
        )
        if (success == "1") {
            if (status == 1) {
                FeedCategoryManager.removeItemsByAuthor(user.uid)
            }
            user.setBlock(status == 1)
            // After a change this fragment is popped and the creator profile is opened again with
            // the "block" flag, so the new block state shows in a fresh page rather than in this
            // fragment's tabs.
            activity?.supportFragmentManager?.popBackStack()
            MainTvActivity.getFeedViewModel()?.navigationLiveData?.value =
                FeedViewModel.navigationEvent("creator_profile", Bundle().also {
                    it.putBoolean("block", true)
                }, user)
        }
    }

    /**
     * Runs only for a logged-in viewer with multi-account support on; the switch-account toast is
     * shown in that case even when the intent lacks the user or the event parameters.
     */
    private fun followMultiAccountSelection(data: Intent?) {
        if (AccountService2.accountService().isLogin &&
            AccountUtils.isMultiAccountEnabled()
        ) {
            val user = data?.getSerializableExtra("multi_account_follow_user") as? User
            val ep = data?.getSerializableExtra("multi_account_follow_event_param")
                as? FollowApi.FollowApiHolder.FollowEventParams
            // followStatus 0 means not yet followed, so the request follows; any other value makes
            // it an unfollow. With a null user the value is false, but then no request is sent.
            val follow = user?.followStatus == 0
            if (user != null && ep != null) {
                val disposable = FollowApi.instance.followUser(user, follow, ep)
                    .compose(RetrofitServiceFactory.schedulers())
                    .subscribe(
                        {
                            // The new follow status is stored under the uid in the view model's
                            // categoryIndexMap, and the back stack is popped on success and on
                            // error alike.
                            MainTvActivity.getFeedViewModel()?.categoryIndexMap?.set(user.uid, it.followStatus)
                            requireFragmentManager().popBackStack()
                        },
                        {
                            requireFragmentManager().popBackStack()
                        }
                    )
                // The disposable joins the shared list so onDestroy can cancel a request still in
                // flight.
                if (disposable != null) {
                    disposables.add(disposable)
                }
            }
            showSwitchAccountToast()
        }
    }

    /**
     * Reads the user and status the block flow put in the multi-account bundle; a missing status
     * defaults to 0, the unblock value.
     */
    private fun blockMultiAccountSelection(data: Intent?) {
        if (AccountService2.accountService().isLogin &&
            AccountUtils.isMultiAccountEnabled()
        ) {
            if (data != null) {
                val user = data.getSerializableExtra("multi_account_block_user") as? User
                val status = data.getIntExtra("multi_account_block_status", 0)
                if (user != null) {
                    // The account page is popped before the dialog opens, so the dialog appears
                    // over this profile.
                    requireFragmentManager().popBackStack()
                    BlockActions.showBlockDialog(
                        status,
                        user,
                        requireActivity(),
                        onConfirm = {
                            performBlockAction()
                        }
                    )
                }
            }
            showSwitchAccountToast()
        }
    }

    /**
     * Resolves the page name and category from the current or home fragment and passes them, with
     * the "switch_to_other_account" source, to the login toast.
     */
    private fun showSwitchAccountToast() {
        val currentFragment = MainTvActivity.activityReference.get()?.currentOrHomeFragment
        val prevPage = EventLogger.instance.resolvePageName(currentFragment)
        val category = CategoryUtils.resolveCategory(currentFragment, prevPage)
        val fragmentCategory = CategoryUtils.resolveFragmentCategory(currentFragment, prevPage)
        val currentCategoryId =
            CategoryUtils.currentCategoryId(fragmentCategory)
        Toasts.showLoginToast(
            category,
            fragmentCategory,
            currentCategoryId, "switch_to_other_account", context = context
        )
    }
}
