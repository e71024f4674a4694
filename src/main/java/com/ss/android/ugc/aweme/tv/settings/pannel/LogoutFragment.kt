/*
 * Settings panel that logs the user out when its button is pressed, and it takes one of two paths.
 * If multi-account is enabled and more than one account is logged in, it turns FeatureFlag off
 * during logout, reports the result, switches to a guest session and posts a navigation event to
 * the multi-account page. Otherwise it only starts the logout and reports the login splash on
 * success. Between onViewCreated and onDestroyView, accountCallback is registered with
 * UserSessionHelper; it resets the status view, the preloader and the kids compliance state, and
 * it reports each logout it receives.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import android.os.Bundle
import android.view.View

import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.account.logout.AccountEventLogger
import com.ss.android.ugc.aweme.account.logout.LogoutCallback
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.FeatureFlag
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.LoginModalTrigger
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestModeFlag
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.MultiAccountSwitcher
import com.ss.android.ugc.aweme.tv.multiaccount.ui.SwitchRequest
import com.bytedance.sdk.account.api.model.SimpleResponse
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import com.ss.android.ugc.aweme.tv.settings.pannel.base.TitleButtonPanel
import com.ss.android.ugc.kidsmode.settings2.KidsComplianceManager

class LogoutFragment : TitleButtonPanel() {

    companion object {
        /**
         * Builds the arguments for the multi-account page from the page shown before the current
         * fragment of MainTvActivity. That page name is mapped to a category key, and the key
         * gives the category id. isAgeGateForceLogin defaults to the AgeGateExp result evaluated
         * at each call. The event is posted only if the feed view model and its navigation
         * LiveData are non-null. Setting LiveData.value must happen on the main thread.
         */
        private fun navigateToMultiAccount(
            clearBackstack: Boolean = false,
            isAgeGateForceLogin: Boolean = AgeGateExp.isAgeGateEnabled()
        ) {
            val bundle = Bundle()
            // If the activity is gone, a null fragment is passed to EventLogger, and a null page
            // name becomes the empty string.
            val activity = MainTvActivity.activityReference.get()
            val currentFragment = activity?.currentFragment
            val previousPage = EventLogger.getPreviousPageName2(currentFragment) ?: ""
            val categoryName = CategoryUtils.resolveCategoryKey(previousPage)
            val categoryId = CategoryUtils.currentCategoryId(categoryName)

            bundle.putString("enter_from", "logout_page")
            bundle.putString("enter_from_category", categoryName)
            bundle.putString("category_id", categoryId)
            bundle.putString("enter_method", "logout")
            // Only the successful account-switch path passes true here; the failure path keeps the
            // default false.
            bundle.putBoolean("clear_backstack_on_who_is_watching", clearBackstack)
            bundle.putBoolean("is_age_gate_force_login", isAgeGateForceLogin)

            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.navigationEvent("goto_multi_account_page", bundle)
        }

        /**
         * Stores the caller's previous page in the arguments, with null turned into "". The logout
         * reports read it back as previous_page.
         */
        fun newInstance(previousPage: String?): LogoutFragment {
            return LogoutFragment().apply {
                arguments = Bundle().apply {
                    putString("previous_page", previousPage ?: "")
                }
            }
        }
    }

    /**
     * No-op callbacks for MultiAccountSwitcher.loginAsGuest, so the completion and the response of
     * the guest login are ignored.
     */
    object LogoutNoopAction : () -> Unit {
        override fun invoke() {}
    }

    object LogoutNoopConsumer : (SimpleResponse) -> Unit {
        override fun invoke(value: SimpleResponse) {}
    }
    /**
     * lazy keeps a single instance, so the listener removed in onDestroyView is the same object
     * that was added in onViewCreated.
     */
    private val accountCallback by lazy {
        IAccountService.OnLogoutListener { code, success, _, user, _ ->
            binding!!.statusView.reset()
            FeedPreloader.reset()
            KidsComplianceManager.reset()
            // The guest state is reset only when code is 3 and success is true together.
            if (code == 3 && success) {
                LoginModalTrigger.resetGuestState()
            }
            // Reports "1" or "0" with the logged-out user's uid, which is null if there is no
            // user, and the logged-in account count read at the time of the callback.
            EventLogger.reportLogOut(
                "logout_page",
                arguments?.getString("previous_page"),
                if (success) "1" else "0",
                user?.uid,
                AccountService2.get().userService().loggedInAccountsNum
            )
            // force = true refreshes the report reasons after every logout.
            ReportReasonCache.instance.refreshReasons(force = true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserSessionHelper.addListener(accountCallback)
        binding!!.statusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefault(context))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops the listener from touching binding after the view is destroyed.
        UserSessionHelper.removeListener(accountCallback)
    }

    override val title: String
        get() = getString(R.string.settings_logout_title)

    override val buttonText: String
        get() = getString(R.string.settings_logout_btn)

    override fun performAction() {
        // For example, with multi-account enabled and two accounts logged in, the switch path
        // runs. With one account, or with multi-account disabled, only the current account is
        // logged out.
        val shouldUseAccountSwitch = AccountUtils.isMultiAccountEnabled() &&
                AccountService2.userService().loggedInAccountsNum > 1

        if (shouldUseAccountSwitch) {
            logoutWithAccountSwitch()
        } else {
            logoutCurrentAccount()
        }
    }

    private fun logoutWithAccountSwitch() {
        // Read before logout, so both reports still carry the id of the account that was logged
        // out.
        val previousUserId = AccountService2.userService().curUserId
        // FeatureFlag stays off while the logout runs. Both callbacks turn it back on before any
        // other handling.
        FeatureFlag.enabled = false
        binding!!.statusView.showLoading()
        AccountEventLogger.getInstance().logout("user_logout", "user_logout",
            object : LogoutCallback {
                override fun onSuccess() {
                    FeatureFlag.enabled = true
                    onLogoutSucceeded(previousUserId)
                }

                override fun onError() {
                    FeatureFlag.enabled = true
                    onLogoutFailed(previousUserId)
                }
            }
        )
    }

    private fun onLogoutSucceeded(previousUserId: String?) {
        EventLogger.reportLogOut(
            "logout_page",
            arguments?.getString("previous_page"),
            "1", previousUserId,
            AccountService2.get().userService().loggedInAccountsNum
        )
        // Switches to a guest session with an automatic switch request; its callbacks are the
        // no-op objects above.
        MultiAccountSwitcher.loginAsGuest(
            AppContextHolder.getContext(),
            LogoutNoopAction,
            LogoutNoopConsumer,
            SwitchRequest.AutoSwitch()
        )
        // Clears the back stack on the multi-account page, then enables guest mode.
        navigateToMultiAccount(true)
        GuestModeFlag.instance.enable()
    }

    private fun onLogoutFailed(previousUserId: String?) {
        EventLogger.reportLogOut(
            "logout_page",
            arguments?.getString("previous_page"),
            "0",
            previousUserId,
            AccountService2.get().userService().loggedInAccountsNum
        )
        // Even on failure the user is sent to the multi-account page, with the back stack kept.
        navigateToMultiAccount()
    }

    /**
     * Single-account path: it shows loading, and on success it only reports the login splash. No
     * navigation happens here, and errors are ignored.
     */
    private fun logoutCurrentAccount() {
        binding!!.statusView.showLoading()
        AccountEventLogger.getInstance().logout("user_logout", "user_logout",
            object : LogoutCallback {
                override fun onSuccess() {
                    EventLogger.reportLoginSplashShow("logout_page")
                }

                override fun onError() {
                    // do nothing
                }
            }
        )
    }
}
