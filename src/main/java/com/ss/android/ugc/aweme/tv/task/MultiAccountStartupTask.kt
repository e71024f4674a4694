/*
 * Runs at app startup to either restore a previously logged-in account or clear background
 * sessions, depending on whether multi-account is enabled. When it is enabled, a persisted flag
 * suppresses the switch on the first run, and later runs auto-switch to the first stored uid if
 * nobody is logged in. The switcher's start callback logs switch and popup events. Its finish
 * callback may navigate to the multi-account page under the age gate, then logs a switch failure.
 * When multi-account is disabled, background sessions are logged out on the IO scheduler and the
 * result is logged.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context
import android.os.Bundle
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.bytedance.sdk.account.api.response.ScopeResponse
import com.bytedance.sdk.account.api.response.UserResponse2
import com.bytedance.sdk.account.core.LoggedInSession
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.lego.LegoDeferredTask
import com.ss.android.ugc.aweme.lego.TaskPriority
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.MultiAccountSwitcher
import com.ss.android.ugc.aweme.tv.multiaccount.ui.SwitchRequest
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Deferred startup task run at NORMAL priority; holds the logout subscription in a composite
 * disposable.
 */
class MultiAccountStartupTask : LegoDeferredTask {
    private val disposables = CompositeDisposable()
    /**
     * The repo is opened only on first access through the delegated keva property.
     */
    private val kevaLazy = lazy {
        Keva.getRepo(
            "multi_account_startup_task"
        )
    }
    private val keva by kevaLazy

    override fun getStage(): TaskPriority {
        return TaskPriority.NORMAL
    }

    override fun initialize(context: Context, isMainProcess: Boolean) {
        // Without multi-account, every start clears background sessions instead of switching.
        if (AccountUtils.isMultiAccountEnabled()) {
            // The very first run only records the exposure and does not switch accounts.
            if (keva.getBoolean("first_exposure", true)) {
                // Because the flag defaults to true, only a missing or true value counts as the
                // first run, and it is flipped so the next start takes the switch branch.
                keva.storeBoolean("first_exposure", false)
            } else {
                showAccountSwitchDialog()
            }
        } else {
            logoutAllBackgroundAccounts()
        }
    }

    /**
     * Only when no account is active but stored sessions exist is an auto-switch attempted.
     */
    private fun showAccountSwitchDialog() {
        if (hasAccountToSwitch()) {
            // Only the first uid in the list is used; a null or blank result ends the attempt with
            // nothing logged.
            val uids = AccountService2.get().userService().allUidList().firstOrNull()

            if (uids.isNullOrBlank()) return

            showMultiAccountDialog(
                AccountService2.get().userService().getMultiAccountItemFor(uids),
                autoSwitchCallback = {
                    EventLogger.reportSwitchAccountSuccess(
                        enterFrom = "homepage_hot",
                        switchType = "auto",
                        accountsNumberAfterSwitch = AccountService2.get().userService()
                            .getLoggedInAccountsNum(),
                        newUid = uids
                    )
                    EventLogger.reportLoginPopupShow(
                        "homepage_hot",
                        enterMethod = "auto_switch_to_other_account"
                    )
                },
                switcher = {
                    if (AgeGateExp.isAgeGateEnabled()) {
                        // Under the age gate, the feed is pointed at the multi-account page with
                        // forced-login and entry-point extras before the failure event is logged.
                        val params = Bundle()
                        params.putBoolean(
                            "is_age_gate_force_login",
                            true
                        )
                        params.putString("enter_from", "homepage_hot")
                        params.putString("enter_method", "app_start")
                        // If the activity has no feed view model, the navigation is skipped
                        // silently.
                        MainTvActivity.getFeedViewModel()
                            ?.getNavigationLiveData()
                            ?.value = FeedViewModel.createFragmentStatus(
                            "goto_multi_account_page",
                            params
                        )
                    }

                    val errorCode = it.errorCode
                    val errorMsg = it.token

                    val accountsNumberAfterSwitch =
                        AccountService2.get().userService()
                            .getLoggedInAccountsNum()

                    EventLogger.reportSwitchAccountFailure(
                        "homepage_hot",
                        "auto",
                        errorMsg,
                        errorCode,
                        accountsNumberAfterSwitch,
                        uids
                    )
                }
            )
        }
    }

    /**
     * Starts an automatic switch to the given session and forwards the start and finish callbacks
     * to the switcher.
     */
    private fun showMultiAccountDialog(
        item: LoggedInSession?,
        autoSwitchCallback: () -> Unit,
        switcher: (failure: UserResponse2) -> Unit
    ) {
        // A uid with no matching session ends the attempt without a switch or any event.
        if (item == null) return

        MultiAccountSwitcher.switchAccount(
            context = AppContextHolder.getContext(),
            session = item,
            onStartCallBack = autoSwitchCallback,
            onFinishCallBack = switcher,
            request = SwitchRequest.AutoSwitch(true)
        )
    }

    /**
     * True only when no user is currently logged in but at least one logged-in account is stored.
     */
    private fun hasAccountToSwitch(): Boolean {
        val userService = AccountService2.get().userService()
        return !userService.isLogin() && userService.hasLoggedInAccounts()
    }

    private fun logoutAllBackgroundAccounts() {
        // The count is read before logout, so the event reports how many accounts existed
        // beforehand, for example 3 even once the background ones are gone.
        val loginNum =
            AccountService2.get().userService().getLoggedInAccountsNum()

        // If the service returns null, the safe calls skip subscribing, and no event is logged.
        AccountService2.get().userService().logoutAllBackgroundUser()
            ?.subscribeOn(Schedulers.io())
            ?.subscribe { result: ScopeResponse ->
                if (result.success) {
                    EventLogger.reportLogoutAllBackgroundAccount(
                        status = true,
                        loginAccountNum = loginNum
                    )
                } else {
                    // On failure, the response token is sent as the error description alongside
                    // the error code.
                    EventLogger.reportLogoutAllBackgroundAccount(
                        status = false,
                        loginAccountNum = loginNum,
                        errorCode = result.errorCode,
                        errorDescription = result.token
                    )
                }
            }?.addTo(disposables)
    }
}
