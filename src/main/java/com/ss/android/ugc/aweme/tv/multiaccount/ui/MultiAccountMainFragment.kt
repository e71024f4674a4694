/*
 * Shows the account-switch page on a TV as a horizontal list of profile items, which are user
 * accounts, an add-account item and a logout item, and turns focus changes, clicks and keys into
 * calls on AccountSwitchViewModel. initData asks the view model to load accounts. LiveData
 * observers set up in onViewCreated then fill the adapter, restore focus, show the loading state
 * and react to close, select and switch events. After a user-driven switch there are two routes.
 * If a target fragment and a nonzero request code were set, the result goes back to that fragment
 * through onActivityResult. Otherwise the feed is told to navigate to its feed page.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.crash.Npth
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.MultiAccountBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.common.component.NetworkRequestViewModel
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.multiaccount.di.ComponentHolder
import com.ss.android.ugc.aweme.tv.multiaccount.ui.ProfileItem.AddAccountItem
import com.ss.android.ugc.aweme.tv.multiaccount.ui.ProfileItem.LogoutItem
import com.ss.android.ugc.aweme.tv.multiaccount.ui.ProfileItem.UserItem
import com.ss.android.ugc.aweme.tv.multiaccount.ui.SwitchRequest.AutoSwitch
import com.ss.android.ugc.aweme.tv.multiaccount.ui.SwitchRequest.UserSwitch
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi.FollowApiHolder.FollowEventParams
import com.ss.android.ugc.aweme.tv.utils.ActivityNavigator
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils
import com.ss.android.ugc.aweme.utils.MainThreadUtils

class MultiAccountMainFragment : BaseFragment<AccountSwitchViewModel, MultiAccountBinding>(),
    LoginPageHost, KeyEventHandler {
    /**
     * Built lazily through the factory from ComponentHolder, with this fragment as the owner, so
     * the same instance is kept for the fragment's lifetime.
     */
    override val mViewModel: AccountSwitchViewModel by lazy {
        ViewModelProvider(
            this,
            ComponentHolder.getInstance().getViewModelFactory()
        )[AccountSwitchViewModel::class.java]
    }

    /**
     * Assigned only in onViewCreated, and onDestroyView calls release on it, so both depend on the
     * view having been created.
     */
    private lateinit var multiAccountAdapter: MultiAccountAdapter

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_fragment_multi_account
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.rootLayout.background =
                context?.let { DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background) }
        }

        // itemActionListener fires on focus changes and restyles the item's own views according to
        // its profile kind. UserItem and AddAccountItem report the focused position with
        // setCurrentIndex, while LogoutItem calls showLogout instead.
        multiAccountAdapter = MultiAccountAdapter(
            requireContext(),
            itemActionListener = { view, selected, position, holder, profile ->
                val key = holder.itemView
                val avatarImage = key.findViewById<SmartCircleImageView>(R.id.multi_account_avatar_image)
                val logoutIcon = key.findViewById<ImageView>(R.id.multi_account_logout_icon)
                val titleText = key.findViewById<DmtTextView>(R.id.multi_account_name_top)
                val subtitleText = key.findViewById<DmtTextView>(R.id.multi_account_name_bottom)
                val logoutText = key.findViewById<DmtTextView>(R.id.multi_account_logout_text)
                when (profile) {
                    AddAccountItem -> {
                        avatarImage?.setImageResource(if (selected) R.drawable.ic_multi_account_add_account_focused else R.drawable.ic_multi_account_add_account_unfocused)
                        setMultiAccountTextColor(titleText, selected)
                        if (selected) {
                            mViewModel.setCurrentIndex(position)
                        }
                    }
                    is UserItem -> {
                        // A resource id of 0 removes the focused ring background when the item
                        // loses focus.
                        avatarImage.setBackgroundResource(
                            if (selected) {
                                R.drawable.bg_multi_account_profile_focused
                            } else {
                                0
                            }
                        )
                        setMultiAccountTextColor(titleText, selected)
                        // The second name line appears only when the experiment is on, the item is
                        // focused and the profile is not a guest.
                        ViewUtils.setVisible(
                            subtitleText, StandardizeNamesExp.isStandardizeNamesEnabled()
                                && selected
                                && !profile.guest
                        )
                        logoutIcon?.visibility = if (selected) View.VISIBLE else View.GONE
                        if (selected) {
                            mViewModel.setCurrentIndex(position)
                        }
                    }
                    LogoutItem -> {
                        // Unlike UserItem, this has no guest check, so the subtitle follows only
                        // the experiment flag and focus.
                        ViewUtils.setVisible(
                            subtitleText,
                            StandardizeNamesExp.isStandardizeNamesEnabled() && selected
                        )
                        logoutIcon?.visibility = if (selected) View.VISIBLE else View.GONE
                        logoutIcon.setImageResource(
                            if (selected) R.drawable.ic_multi_account_logout_focused else R.drawable.ic_multi_account_logout_unfocused
                        )
                        logoutText?.visibility = if (selected) View.VISIBLE else View.GONE
                        if (selected) {
                            mViewModel.showLogout()
                        }
                    }
                }
            },
            actionListener = object : AccountSwitchListener {
                override fun onAddAccount() {
                    mViewModel.closePage()
                }

                override fun onAccountSelected(position: Int) {
                    // Tells the view model whether the page was opened for a guest action, meaning
                    // a target fragment with a nonzero request code.
                    mViewModel.switchToAccount(position, enterByGuestAction())
                }

                override fun onLoginClick() {
                    mViewModel.switchToGuest()
                }

                override fun onAccountLogout(position: Int) {
                    // A logout click only selects the position; the selectEvents observer below
                    // shows the confirmation dialog for a position.
                    mViewModel.selectAccount(position)
                }
            },
            focusHandler = ComponentHolder.getInstance().getProfileRepository()
        )
        mBinding.recyclerView.adapter = multiAccountAdapter
        // Horizontal and not reversed, so index 0 is the leftmost item.
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        this.mViewModel.accounts.observe(
            viewLifecycleOwner
        ) { profiles ->
            if (profiles == null) return@observe
            // The whole list is rebound on each emission instead of using per-item diffs.
            multiAccountAdapter.setAccounts(profiles)
            multiAccountAdapter.notifyDataSetChanged()
            val offset = mViewModel.getFocusOffset()
            // Posting waits until the RecyclerView has laid out its children. getChildAt works on
            // attached child views, so an offset past the last laid-out child gives null and focus
            // is not moved, but the current index is still set to offset.
            mBinding.recyclerView.post {
                val view = mBinding.recyclerView.getChildAt(offset)
                if (view != null) {
                    view.requestFocus()
                }
                // Lets children take focus again, undoing FOCUS_BLOCK_DESCENDANTS set by the
                // isLoading observer.
                mBinding.rootLayout.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                mViewModel.setCurrentIndex(offset)
            }
        }

        this.mViewModel.isFull.observe(viewLifecycleOwner) {
            mBinding.bottomText.visibility = if (it) View.VISIBLE else View.GONE
        }
        this.mViewModel.canAddAccount.observe(
            viewLifecycleOwner
        ) {
            if (it) {
                // There is no else branch, so once the 80dp top margin and compact mode are
                // applied they stay for this view even if canAddAccount later emits false.
                val layoutParams = mBinding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
                context?.apply {
                    layoutParams.topMargin = DimensionUtils.dp2px(this, 80f).toInt()
                }
                mBinding.recyclerView.layoutParams = layoutParams
                multiAccountAdapter.setCompact(true)
            }
        }
        this.mViewModel.closeEvents.observe(
            viewLifecycleOwner
        ) {
            // Nothing happens if the fragment is no longer attached to a manager.
            val fragmentManager = fragmentManager ?: return@observe

            // On a successful login from the add-account flow, the view model is told and the feed
            // is sent to its feed page.
            FeedFragmentNavigator.showLoginFragment(
                fragmentManager,
                tag = MultiAccountMainFragment::class.java.simpleName,
                enterMethod = "add_account",
                onLoginSuccess = {
                    mViewModel.onLoginClicked()
                    MainTvActivity.feedViewModel?.navigationLiveData?.value = FeedViewModel.createStatus("goto_feed_page")
                }
            )
        }
        this.mViewModel.selectEvents.observe(
            viewLifecycleOwner
        ) { position ->
            val fm = fragmentManager ?: return@observe
            // An out-of-range or missing profile skips the dialog.
            val profile = mViewModel.getProfile(position) ?: return@observe
            // The first callback removes the account at that position; the second only records a
            // tap on it.
            LogOutDialog.newInstance(profile.avatarUrl, profile.userName, profile.nickname)
                .show(fm, {
                    mViewModel.removeAccountAt(position)
                }, {
                    mViewModel.trackAccountTap(position)
                })
        }
        this.mViewModel.switchEvents.observe(
            viewLifecycleOwner
        ) {
            // UserSwitch and AutoSwitch lead to different follow-ups, described at the two
            // handlers below.
            when (it) {
                is UserSwitch -> {
                    handleUserSwitchAccountSuccess()
                }
                is AutoSwitch -> {
                    handleAutoSwitchAccountSuccess()
                }
                // Cleared after an account is removed: nothing to handle.
                null -> Unit
            }
        }
        this.mViewModel.isLoading.observe(
            viewLifecycleOwner
        ) {
            // Null is treated as false, so the indicator is hidden until loading is explicitly
            // true.
            mBinding.loadingIndicator.visibility = NetworkRequestViewModel.run { (it ?: false).toVisibility() }
            // Traced cases: true shows and focuses the indicator, then reaches the block below.
            // False re-enables child focus and returns early. Null skips both branches and still
            // reaches FOCUS_BLOCK_DESCENDANTS.
            if (it == true) {
                mBinding.loadingIndicator.requestFocus()
            } else if (it == false) {
                mBinding.rootLayout.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                return@observe
            }
            mBinding.rootLayout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        // when the account limit is reached, navigate to the login splash page.
        this.mViewModel.limitReached.observe(viewLifecycleOwner) {
            if (it == true) {
                gotoLoginSplashPage()
            }
        }

        // report account switch page show
        EventLogger.reportAccountSwitchPage(
            enterFrom = enterFrom(),
            enterFromCategory = enterFromCategory(),
            categoryId = enterCategoryId(),
            enterMethod = enterMethod(),
            num = AccountService2.get().userService().getLoggedInAccountsNum()
        )

        // Tags crash reports each time a view is created; any failure inside Npth is swallowed by
        // runCatching.
        addNewInstanceTag()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this page sets the flag again.
        hideSideNav()
    }

    override fun initData() {
        super.initData()
        // Starts the load whose result reaches the accounts observer registered in onViewCreated.
        mViewModel.loadAccounts()
    }

    /**
     * Called for a UserSwitch event. It always notifies the view model first, then takes either
     * the guest-action route, which returns a result to the target fragment, or the normal route,
     * which shows a toast, navigates the feed and runs the consent check.
     */
    private fun handleUserSwitchAccountSuccess() {
        mViewModel.onLoginClicked()
        if (enterByGuestAction()) {
            // No session after the switch means the user became a guest. The page is popped with a
            // toast and no result is sent to the target fragment.
            if (AccountService2.session().isLogin().not()) { // switch to guest
                Toasts.showLoginToast(
                    enterFrom = "account_switch_page",
                    categoryName = previousEnterFromCategory,
                    categoryID = previousPageCategoryID,
                    method = "switch_to_guest",
                    context = context
                )
                requireFragmentManager().popBackStack()
                return
            }

            // Each pending action argument is copied only if it has the expected type, so the
            // target fragment can resume the comment, follow or block that led here.
            val data = Intent()
            val comment = arguments?.getSerializable("multi_account_comment")
            if (comment is Comment) {
                data.putExtra("multi_account_comment", comment)
            }
            val user = arguments?.getSerializable("multi_account_follow_user")
            if (user is User) {
                data.putExtra("multi_account_follow_user", user)
            }
            val followEventParams = arguments?.getSerializable("multi_account_follow_event_param")
            if (followEventParams is FollowEventParams) {
                data.putExtra("multi_account_follow_event_param", followEventParams)
            }

            val blockUser = arguments?.getSerializable("multi_account_block_user")
            if (blockUser is User) {
                data.putExtra("multi_account_block_user", blockUser)
            }

            // Bundle.getInt returns 0 for a missing key, so blockStatus is null only when
            // arguments are null. With arguments present, the extra is always added, defaulting to
            // 0.
            val blockStatus = arguments?.getInt("multi_account_block_status")
            if (blockStatus != null) {
                data.putExtra("multi_account_block_status", blockStatus)
            }

            // Called directly instead of through the fragment manager, always with RESULT_OK. If
            // targetFragment became null, the result is dropped.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        } else {
            // The toast method depends on the session after the switch: no login gives
            // switch_to_guest, otherwise switch_to_other_account.
            Toasts.showLoginToast(
                enterFrom = "account_switch_page",
                categoryName = previousEnterFromCategory,
                categoryID = previousPageCategoryID,
                method = if (AccountService2.session().isLogin().not()) "switch_to_guest" else "switch_to_other_account",
                context = context
            )
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createStatus("goto_feed_page")
            // Runs the consent check on the main thread after navigation has been requested.
            MainThreadUtils.runOnMainThread(PersonalizedCheckAction)
        }
    }

    private fun handleAutoSwitchAccountSuccess() {
        // An automatic switch reloads the list before calling onAddAccount, so the page reflects
        // the new account set.
        mViewModel.loadAccounts()
        mViewModel.onAddAccount()
    }

    private fun enterByGuestAction(): Boolean {
        // Both conditions are needed; a target with request code 0 counts as a normal entry.
        return targetFragment != null && targetRequestCode != 0
    }

    private val previousEnterFromCategory: String
        get() {
            // Looked up from the main activity's current fragment. A missing activity or page name
            // becomes an empty string, and a null key also becomes an empty string.
            return CategoryUtils.resolveCategoryKey(
                EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment) ?: ""
            ).orEmpty()
        }

    private val previousPageCategoryID: String?
        get() = if (previousEnterFromCategory != "") {
            MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key
        } else {
            null
        }

    private fun setMultiAccountTextColor(textView: DmtTextView?, isSelected: Boolean) {
        // Focused text is fully opaque. Unfocused text uses the same color with alpha 0x80,
        // roughly half opacity.
        textView?.setTextColor(
            Color.parseColor(
                if (isSelected) {
                    "#EBF0F6"
                } else {
                    "#80EBF0F6"
                }
            )
        )
    }

    /**
     * Reports the login splash show, enables the force login check and refreshes the top activity.
     */
    private fun gotoLoginSplashPage() {
        EventLogger.reportLoginSplashShow("account_switch_page")

        ForceLoginCheck.enableForceLoginCheck()
        ActivityNavigator.refreshTopActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If login is still enabled when the view goes away, the page is treated as an automatic
        // switch. The toast method is chosen by the current session, and the view model is
        // notified.
        if (mViewModel.isLoginEnabled) {
            Toasts.showLoginToast(
                enterFrom = "account_switch_page",
                categoryName = null,
                categoryID = null,
                method = if (AccountService2.session().isLogin()) "auto_switch_to_other_account" else "auto_switch_to_guest_account",
                context = context
            )
            this.mViewModel.onLoginClicked()
        }
        // Releases the adapter's resources; this relies on the lateinit adapter set in
        // onViewCreated.
        multiAccountAdapter.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // While loading, Back and the B button return 0 before any D-pad or back logic runs.
        if (mViewModel.isLoadingNow() &&
            (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B)
        ) {
            return 0
        }
        when (keyCode) {
            // Up returns 1 only when the logout item has focus; otherwise it returns 0.
            KeyEvent.KEYCODE_DPAD_UP -> return if (mViewModel.getFocusState() != AccountItemType.LOGOUT_ACCOUNT) {
                0
            } else {
                1
            }
            // Down returns 0 on the add-account, logout or guest item and 1 on any other item.
            KeyEvent.KEYCODE_DPAD_DOWN -> return if (mViewModel.getFocusState() != AccountItemType.ADD_ACCOUNT &&
                mViewModel.getFocusState() != AccountItemType.LOGOUT_ACCOUNT &&
                mViewModel.getFocusState() != AccountItemType.GUEST
            ) {
                1
            } else {
                0
            }
            // Left returns 2 on the first item, 1 on any other non-logout item, and 0 on the
            // logout item when it is not first.
            KeyEvent.KEYCODE_DPAD_LEFT -> return if (mViewModel.isFirstItemFocused()) {
                2
            } else if (!mViewModel.isFirstItemFocused() && mViewModel.getFocusState() != AccountItemType.LOGOUT_ACCOUNT) {
                1
            } else {
                0
            }
            // Right returns 0 only on the logout item.
            KeyEvent.KEYCODE_DPAD_RIGHT -> return if (this.mViewModel.getFocusState() == AccountItemType.LOGOUT_ACCOUNT) {
                0
            } else {
                1
            }
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> {
                // In the age-gate forced flow, Back opens an exit confirmation instead of leaving.
                // It returns 0 even when there is no fragment manager to show the dialog.
                if (this.isForceSwitchAccount()) {
                    val fm = fragmentManager
                    if (fm != null) {
                        val existDialog = ExitConfirmDialogFragment {
                            mViewModel.onLoginClicked()
                        }
                        existDialog.show(fm, "exit")
                    }
                    return 0
                } else if (mViewModel.canLogin) {
                    MainTvActivity.feedViewModel?.navigationLiveData?.value =
                        FeedViewModel.createStatus("goto_feed_page")
                    if (!AccountService2.session().hasLoggedInAccounts()) {
                        MainTvActivity.feedViewModel?.refreshFlagLiveData?.value =
                            true
                    }
                    return 0
                }
            }
        }
        // Reached for all other keys and for Back when neither the forced-switch nor the canLogin
        // branch applies.
        return 1
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun enterFrom(): String {
        // This and the other argument getters fall back to an empty string when arguments or the
        // key are missing.
        return arguments?.getString("enter_from") ?: ""
    }

    private fun enterFromCategory(): String {
        return arguments?.getString("enter_from_category") ?: ""
    }

    private fun enterCategoryId(): String {
        return arguments?.getString("category_id") ?: ""
    }

    override fun enterMethod(): String {
        return arguments?.getString("enter_method") ?: ""
    }

    override fun enterType(): String {
        return arguments?.getString("enter_type") ?: ""
    }

    override fun getExtras(): Bundle? {
        return arguments
    }

    private fun isForceSwitchAccount(): Boolean {
        // False when arguments are absent or the flag was never set; createWithArgs never sets it.
        return arguments?.getBoolean("is_age_gate_force_login") ?: false
    }

    /**
     * Hide the side nav when it enters the account switch page.
     */
    private fun hideSideNav() {
        // Sets autoPlayLiveData to true, which the feed uses for the hidden side-nav state on this
        // page.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = true
    }

    companion object {
        /**
         * Devices above API 24 (N) get the regular resource, and devices at 24 or below get the
         * PNG variant. The value is fixed once, when the companion is initialized.
         */
        val MULTI_ACCOUNT_GUEST_ICON = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            R.drawable.ic_multi_account_guest
        } else {
            R.drawable.ic_multi_account_guest_png
        }

        /** The guest avatar for this device's API level (see [MULTI_ACCOUNT_GUEST_ICON]). */
        @JvmStatic
        fun getGuestIcon(): Int = MULTI_ACCOUNT_GUEST_ICON

        private fun addNewInstanceTag() {
            runCatching { Npth.addTag("multi_account", "new_instance") }
        }

        /**
         * Null inputs are stored as empty strings. No target fragment, category_id or age-gate
         * flag is set, so a fragment built here follows the non-guest route unless the caller adds
         * a target.
         */
        fun createWithArgs(
            enterFrom: String? = null,
            enterFromCategory: String? = null,
            enterMethod: String? = null
        ): MultiAccountMainFragment {
            return MultiAccountMainFragment().apply {
                arguments = Bundle().apply {
                    putString("enter_from", enterFrom ?: "")
                    putString("enter_from_category", enterFromCategory ?: "")
                    putString("enter_method", enterMethod ?: "")
                }
            }
        }
    }
}
