/*
 * Backs an account-switcher page. loadAccounts reads the stored user ids off the main thread and
 * publishes their profiles to accounts, from which isFull, canAddAccount, focus state and row
 * offsets are derived. UI row positions pass through adjustIndex or setCurrentIndex, because an
 * add-account card takes row 0 unless the list holds MAX_ACCOUNTS - 1 accounts. Switching, guest
 * switching and removal call the switcher or the account services and report through isLoading,
 * switchEvents and event logs. Logging out the foreground user ends in autoSwitch, which either
 * probes the saved accounts in order or falls back to guest.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.sdk.account.api.listener.ResponseListener
import com.bytedance.sdk.account.api.response.BaseResponse2
import com.bytedance.sdk.account.request.RemoveUserRequest
import com.ss.android.ugc.aweme.IAccountUserService
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.logout.AccountEventLogger
import com.ss.android.ugc.aweme.account.logout.LogoutCallback
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.FeatureFlag
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.multiaccount.AccountSwitcher
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestModeFlag
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestPopUpTrigger
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.MultiAccountExperiment
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.MultiAccountSwitcher
import com.ss.android.ugc.aweme.tv.multiaccount.model.AccountProfile
import com.ss.android.ugc.aweme.tv.multiaccount.model.MultiAccountItemMapper
import com.ss.android.ugc.aweme.tv.utils.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * switcher performs the account switches, accountService supplies uids, profiles and isMe, actions
 * is reset after a guest switch, logoutManager logs out the foreground user, and tracker is
 * toggled by onAddAccount and onLoginClicked.
 */
class AccountSwitchViewModel(
    application: Application,
    private val switcher: AccountSwitcher,
    private val accountService: IAccountUserService,
    private val actions: GuestPopUpTrigger,

    private val logoutManager: AccountEventLogger,

    private val tracker: GuestModeFlag
) : AndroidViewModel(application) {

    /**
     * Written only by onAccountsLoaded, and starts as an empty list.
     */
    private val _accounts =
        MutableLiveData<List<AccountProfile>>(emptyList())
    val accounts: LiveData<List<AccountProfile>> = _accounts

    /**
     * Set to null by clearState, and getFocusState reads that null as ADD_ACCOUNT.
     */
    private val _focusState = MutableLiveData<AccountItemType?>(AccountItemType.ACCOUNTS)
    /**
     * Raw UI row position, not adjusted by adjustIndex. It is read by isFirstItemFocused and
     * isAddAccountFocused.
     */
    private var currentIndex = 1
    /**
     * True only when exactly 7 profiles (MAX_ACCOUNTS - 1) are loaded.
     */
    val isFull: LiveData<Boolean> = accounts.map { it.size == MAX_ACCOUNTS - 1 }
    /**
     * True from 6 profiles when the guest option is hidden, otherwise from 5. For example, 5
     * profiles give true with guest shown and false with guest hidden.
     */
    val canAddAccount = accounts.map {
        if (MultiAccountExperiment.shouldHideGuestOption())
            it.size >= MAX_ACCOUNTS - 2
        else
            it.size >= MAX_ACCOUNTS - 3
    }

    /**
     * Null until the first switch or probe. isLoadingNow reads null as false.
     */
    private val _isLoading = MutableLiveData<Boolean?>(null)
    val isLoading: LiveData<Boolean?> = _isLoading
    /**
     * Only showAddLimit sets this to true, and clearState resets it to null.
     */
    private val _limitReached = MutableLiveData<Boolean?>(null)

    val limitReached: LiveData<Boolean?> = _limitReached

    private val _closeEvents = SingleLiveEvent<Unit>()
    val closeEvents: LiveData<Unit> = _closeEvents
    private val _selectEvents = SingleLiveEvent<Int>()
    val selectEvents: LiveData<Int> = _selectEvents
    /**
     * Carries the request after a switch succeeds, or right away when the chosen account is
     * already the current user.
     */
    private val _switchEvents = SingleLiveEvent<SwitchRequest?>()
    val switchEvents: LiveData<SwitchRequest?> = _switchEvents
    /**
     * Holds only loadAccounts subscriptions. Once clearState disposes it, RxJava disposes anything
     * added later immediately.
     */
    private val disposable = CompositeDisposable()

    /**
     * The query runs on the io scheduler and delivers on the main thread. Any error, including the
     * no-profiles case, is logged and turned into an empty list, so the subscriber always receives
     * a list.
     */
    fun loadAccounts() {
        Observable.create<Any> { queryAccounts(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                EventLogger.reportQueryLatestAccounts(it.localizedMessage, false)
                emptyList<AccountProfile>()
            }
            .subscribe {
                // The unchecked cast holds because the stream emits either the ArrayList built in
                // queryAccounts or the empty list from onErrorReturn.
                onAccountsLoaded(it as List<AccountProfile>)
            }
            .addTo(disposable)
    }

    @Suppress("UNCHECKED_CAST")
    private fun queryAccounts(it: ObservableEmitter<Any>) {
        val accounts = arrayListOf<AccountProfile>()
        for (uid in accountService.allUidList()) {
            MultiAccountItemMapper.toMultiAccountItem(accountService.getUser(uid))?.also {
                accounts.add(it)
            }
        }
        // Zero mappable profiles count as a failure. For example, two uids that both map to null
        // produce this error, which onErrorReturn then logs.
        if (accounts.isEmpty()) {
            it.onError(IllegalStateException("Unable to query previous login profiles."))
        } else {
            it.onNext(accounts)
        }
    }

    private fun onAccountsLoaded(accounts: List<AccountProfile>) {
        _accounts.value = accounts
        // An empty list comes only from a failed query, which onErrorReturn has reported already.
        if (accounts.isNotEmpty()) {
            EventLogger.reportQueryLatestAccounts("", true)
        }
    }

    /**
     * Fires the close event, then logs through reportAddAccountClick with the current logged-in
     * count.
     */
    fun closePage() {
        _closeEvents.value = Unit
        EventLogger.reportAddAccountClick(
            EVENT_PAGE,
            AccountService2.get()
                .userService()
                .loggedInAccountsNum
        )
    }

    /**
     * With 3 accounts, row 2 becomes list index 1, because the add card sits at row 0. With 7
     * accounts, row 2 stays index 2.
     */
    fun switchToAccount(index: Int, isAddAccount: Boolean) =
        switchAccount(index.adjustIndex(), isAddAccount)

    fun switchToGuest() = switchToGuestAccount()
    /**
     * Emits the adjusted list index. removeAccountAt and trackAccountTap apply no adjustment, so
     * they expect a list index such as the one emitted here.
     */
    fun selectAccount(index: Int) {
        val idx = index.adjustIndex()
        _selectEvents.value = idx
        EventLogger.reportRemoveAccountClick(
            EVENT_PAGE,
            getProfile(idx)?.userId() ?: "",
            AccountService2.get()
                .userService()
                .loggedInAccountsNum
        )
    }

    /**
     * Logs the confirmation first. logoutAccount then either logs out the foreground user or
     * removes a background account.
     */
    fun removeAccountAt(index: Int) {

        EventLogger.reportConfirmRemoveAccount(
            EVENT_PAGE,
            getProfile(index)?.userId() ?: "",
            AccountService2.get()
                .userService()
                .loggedInAccountsNum
        )
        logoutAccount(index)
    }

    /**
     * Only logs the cancel event. No account state changes.
     */
    fun trackAccountTap(index: Int) {
        EventLogger.reportCancelRemoveAccount(
            EVENT_PAGE,
            getProfile(index)?.userId() ?: "",
            AccountService2.get()
                .userService()
                .loggedInAccountsNum
        )
    }

    /**
     * Also called by onAccountRemoved when no user is logged in afterwards.
     */
    fun onAddAccount() {
        tracker.enable()
    }

    fun onLoginClicked() {
        tracker.disable()
    }

    /**
     * Read live from tracker on every access, and canLogin returns the same value.
     */
    val isLoginEnabled: Boolean
        get() = tracker.isEnabled()
    val canLogin: Boolean
        get() = isLoginEnabled

    fun getFocusState() =
        _focusState.value ?: AccountItemType.ADD_ACCOUNT

    /**
     * return the offset of the receipt view corresponds to it's position.
     * @return other than the logout option, if there is account before the selected position
     * the offset is 1 meaning we need to add 1 to the view position to get the correct corresponding position
     * if there is no account in this business's logic, our add account button will start at position 0
     * the offset will be set to 0.
     */
    fun getFocusOffset() =
        when (getAccountCount()) {
            0, MAX_ACCOUNTS - 1 -> 0
            else -> 1
        }

    /**
     * Returns null when nothing is loaded or the index is out of range. This includes -1, which
     * adjustIndex yields for row 0 when the list is not full.
     */
    fun getProfile(index: Int): AccountProfile? {
        val trackers = accounts.value ?: return null
        return try {
            trackers[index]
        } catch (ignore: IndexOutOfBoundsException) {
            null
        }
    }

    /** True when the first card of the row (position 0) has the focus. */
    fun isFirstItemFocused(): Boolean = currentIndex == 0

    /**
     * Branches are checked in order. With 3 accounts: row 0 is ADD_ACCOUNT, rows 1 to 3 are
     * ACCOUNTS, row 4 is GUEST and row 5 is NO_FOCUS. With 0 accounts, row 1 is GUEST.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
        val accountCount = getAccountCount()
        val realFocusStatus = when {
            index == 0 && accountCount < MAX_ACCOUNTS - 1 -> AccountItemType.ADD_ACCOUNT
            index > 0 && index <= accountCount && accountCount < MAX_ACCOUNTS - 1 -> AccountItemType.ACCOUNTS
            // A full list has no add card, so rows 0 to 6 are all accounts and row 7 is GUEST.
            index >= 0 && index < MAX_ACCOUNTS - 1 && accountCount == MAX_ACCOUNTS - 1 -> AccountItemType.ACCOUNTS
            index == accountCount + if (accountCount >= MAX_ACCOUNTS - 1) 0 else 1 -> AccountItemType.GUEST
            else -> AccountItemType.NO_FOCUS
        }
        _focusState.value = realFocusStatus
    }

    /**
     * Leaves currentIndex unchanged, so the next setCurrentIndex call replaces this state.
     */
    fun showLogout() {
        _focusState.value = AccountItemType.LOGOUT_ACCOUNT
    }

    /**
     * The second condition covers a full list, where row 0 is an account card and the focus state
     * is ACCOUNTS.
     */
    fun isAddAccountFocused(): Boolean {
        return getFocusState() == AccountItemType.ADD_ACCOUNT ||
                (getAccountCount() == MAX_ACCOUNTS - 1 && currentIndex == 0)
    }

    fun isLoadingNow() = _isLoading.value ?: false

    override fun onCleared() {
        super.onCleared()
        clearState()
    }

    private fun getAccountCount() = accounts.value?.size ?: 0

    /**
     * Subtracts the add-card row unless the list is full.
     */
    private fun Int.adjustIndex() = if (getAccountCount() == MAX_ACCOUNTS - 1) this else this - 1

    /**
     * Runs from onCleared. It nulls every state holder and disposes the loadAccounts
     * subscriptions.
     */
    private fun clearState() {
        _focusState.value = null
        _isLoading.value = null
        _switchEvents.value = null
        _limitReached.value = null
        disposable.dispose()
    }

    /**
     * Resets LoginManager and points its foreground uid at the account service's current user
     * before syncing.
     */
    private fun removeAccountData(userId: String) {
        LoginManager.reset()
        LoginManager.setForegroundUid(accountService.curUserId)
        accountService.syncForegroundUid()
    }

    /**
     * Does nothing unless the age gate is enabled.
     */
    private fun showAddLimit() {
        if (AgeGateExp.isAgeGateEnabled().not()) {
            return
        }
        _limitReached.value = true
    }

    /**
     * Choosing the account that is already in the foreground only emits the request, with no
     * switcher call. Auto switches do not raise isLoading. On failure the target is removed as a
     * background account and failAction runs, which probeAccount uses to move on.
     */
    private fun switchAccount(
        index: Int,
        isAddAccount: Boolean,
        isAutoSwitch: Boolean = false,
        failAction: () -> Unit = {}
    ) {
        val profile = getProfile(index)
        val request = if (isAutoSwitch) {
            SwitchRequest.AutoSwitch()
        } else {
            SwitchRequest.UserSwitch(isAddAccount)
        }
        if (accountService.isMe(profile?.userId())) {
            _switchEvents.value = request
            return
        }
        // Nothing is emitted or logged when the index has no profile.
        profile ?: return
        if (!isAutoSwitch) {
            _isLoading.value = true
        }
        switcher.switchAccount(
            profile.key(),
            onSuccess = {
                _isLoading.value = false
                _switchEvents.value = request
                EventLogger.reportSwitchAccountSuccess(
                    EVENT_PAGE,
                    "user_switch",
                    AccountService2.get()
                        .userService()
                        .loggedInAccountsNum, profile.userId()
                )
            },
            onError = {
                if (!isAutoSwitch) {
                    _isLoading.value = false
                }
                EventLogger.reportSwitchAccountFailure(
                    EVENT_PAGE,
                    "user_switch",
                    it.token,
                    it.errorCode,
                    AccountService2.get()
                        .userService()
                        .loggedInAccountsNum, profile.userId()
                )
                removeBackgroundAccount(profile.userId())
                failAction()
            },
            request
        ).subscribe()
    }

    /**
     * Runs after a successful foreground logout. With the age gate on, saved accounts are tried in
     * order; otherwise the app switches to guest as an automatic switch.
     */
    private fun autoSwitch() {
        //return to guest
        if (AgeGateExp.isAgeGateEnabled()) {
            probeAccount()
            return
        }
        switchToGuestAccount(true)
    }

    /**
     * Each failed switch calls back into this method with the next index and the same tried-flags
     * array, which is sized from the count at the first call. A success ends the chain. Example
     * with accounts A and B: A fails, B fails, index 2 is past the last account, so loading stops
     * and showAddLimit runs.
     */
    private fun probeAccount(
        index: Int = 0,
        pro: Array<Boolean?> = arrayOfNulls(size = getAccountCount() + 1)
    ) {
        // Locks on this view model while the flags are read and updated.
        synchronized(this) {
            _isLoading.value = true
            if (pro[index] == true) return
            if (index > getAccountCount() - 1) {
                _isLoading.value = false
                showAddLimit()
                return
            }
            pro[index] = true
            switchAccount(index, false, true) {
                probeAccount(index + 1, pro)
            }
        }
    }

    /**
     * A user-started guest switch while logged out skips the switcher: it resets actions, logs
     * success and emits right away. Otherwise switchCurrentAccount does the switch. On error, an
     * auto switch starts a local session and logs it before the failure is logged and the list is
     * reloaded.
     */
    private fun switchToGuestAccount(isAutoSwitch: Boolean = false) {
        val request = if (isAutoSwitch) {
            SwitchRequest.AutoSwitch()
        } else {
            SwitchRequest.UserSwitch()
        }
        if (!AccountService2.userService().isLogin && !isAutoSwitch) {
            actions.reset()
            EventLogger.reportSwitchAccountSuccess(
                EVENT_PAGE,
                "auto",
                AccountService2.get()
                    .userService()
                    .loggedInAccountsNum, "guest"
            )
            _switchEvents.value = request
            return
        }
        _isLoading.value = true
        switcher.switchCurrentAccount(
            onSuccess = {
                _isLoading.value = false
                actions.reset()
                _switchEvents.value = request
                EventLogger.reportSwitchAccountSuccess(
                    EVENT_PAGE,
                    if (isAutoSwitch) "auto" else "user_switch",
                    AccountService2.get()
                        .userService()
                        .loggedInAccountsNum, "guest"
                )
            },
            onError = {
                _isLoading.value = false
                if (isAutoSwitch) {
                    MultiAccountSwitcher.initAccountSession()
                    EventLogger.reportSwitchAccountSuccess(
                        EVENT_PAGE,
                        "auto_switch_local",
                        AccountService2.get()
                            .userService()
                            .loggedInAccountsNum, "guest"
                    )
                }
                EventLogger.reportSwitchAccountFailure(
                    EVENT_PAGE,
                    if (isAutoSwitch) "auto" else "user_switch",
                    it.token,
                    it.errorCode,
                    AccountService2.get()
                        .userService()
                        .loggedInAccountsNum, "guest"
                )
                loadAccounts()
            },
            request
        ).subscribe()
    }

    /**
     * Does nothing when the index has no profile.
     */
    private fun logoutAccount(index: Int) {
        val profile = getProfile(index) ?: return
        if (accountService.isMe(profile.userId())) {
            logoutUser(profile.userId())
            return
        }
        removeBackgroundAccount(profile.userId())
    }

    /**
     * FeatureFlag stays off while the logout runs and is turned back on in both callbacks. On
     * success, autoSwitch starts before the flag is restored.
     */
    private fun logoutUser(uid: String) {
        FeatureFlag.enabled = false
        logoutManager.logout(
            "user_logout",
            "user_logout",
            object : LogoutCallback {
                override fun onSuccess() {
                    autoSwitch()
                    FeatureFlag.enabled = true
                    EventLogger.reportAccountSwitchPage(
                        EVENT_PAGE,
                        null,
                        null,
                        "remove",
                        AccountService2.get().userService().loggedInAccountsNum
                    )
                    EventLogger.reportMultiAccountLogout(source = "foreground_user", isSuccess = true)
                    EventLogger.reportLogOut(
                        EVENT_PAGE,
                        status = "1",
                        userId = uid,
                        accountNum = accountService.loggedInAccountsNum
                    )

                }

                override fun onError() {
                    FeatureFlag.enabled = true
                    EventLogger.reportMultiAccountLogout(source = "foreground_user", isSuccess = false)
                    EventLogger.reportLogOut(
                        EVENT_PAGE,
                        status = "0",
                        userId = uid,
                        accountNum = accountService.loggedInAccountsNum
                    )
                }
            },
        )
    }

    /**
     * Never removes the current user. Success and error both go to onAccountRemoved, so local data
     * is cleared and the list reloaded whatever the server answers.
     */
    private fun removeBackgroundAccount(uid: String) {
        if (accountService.isMe(uid)) return
        RemoveUserRequest.create(AppContextHolder.get(), uid, object : ResponseListener() {
            override fun onSuccess(response: BaseResponse2) {
                EventLogger.reportLogOut(
                    EVENT_PAGE,
                    status = "1",
                    userId = uid,
                    accountNum = accountService.loggedInAccountsNum,
                    isCurrentUser = false
                )
                onAccountRemoved(uid)
            }

            override fun onError(response: BaseResponse2?, errorCode: Int) {
                "Error removing background account, msg=${response?.token}, code=$errorCode"
                EventLogger.reportLogOut(
                    EVENT_PAGE,
                    status = "0",
                    userId = uid,
                    accountNum = accountService.loggedInAccountsNum,
                    isCurrentUser = false
                )
                onAccountRemoved(uid)
            }
        }).start()
    }

    /**
     * The reload is asynchronous. If no user is logged in after the removal, the tracker is
     * enabled through onAddAccount.
     */
    private fun onAccountRemoved(userId: String) {
        removeLocalAccount(userId)
        loadAccounts()
        if (!accountService.isLogin) {
            onAddAccount()
        }
    }

    private fun removeLocalAccount(userId: String) {
        removeAccountData(userId)
        EventLogger.reportAccountSwitchPage(
            EVENT_PAGE,
            null,
            null,
            "remove",
            AccountService2.get()
                .userService()
                .loggedInAccountsNum
        )
    }

    companion object {
        /**
         * The list counts as full at 7 profiles (MAX_ACCOUNTS - 1), and every size check here is
         * made relative to this value.
         */
        const val MAX_ACCOUNTS = 8
        private const val EVENT_PAGE = "account_switch_page"
    }
}
