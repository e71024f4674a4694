package com.ss.android.ugc.aweme

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.data.LoginResultData
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.DefaultAccountService
import com.ss.android.ugc.aweme.profile.model.User

/**
 * The signed-in person's session as the rest of the app reads and sets it. Setting a user goes
 * to the account service when it is the app's own [DefaultAccountService]; a sign-in module's
 * service keeps its own state.
 */
object UserSessionHelper {
    @JvmStatic
    fun getUserService(): IAccountUserService = AccountService2.userService()

    @JvmStatic
    fun isLogin(): Boolean = getUserService().isLogin()

    /** The signed-in person; an empty User (no uid) when nobody is signed in. */
    @JvmStatic
    fun getCurrentUser(): User = getUserService().getCurUser()

    /** The signed-in person; an empty User when nobody is signed in. */
    @JvmStatic
    fun getUser(): User = getUserService().getCurUser()

    @JvmStatic
    fun saveUser(user: User?) = setCurUser(true, user)

    @JvmStatic
    fun updateCurrentUser(user: User?) = setCurUser(true, user)

    /** Makes [user] current (null logs out); [notify] is kept for callers, listeners are always told. */
    @JvmStatic
    fun setCurUser(notify: Boolean, user: User?) {
        val service = AccountService2.get()
        if (service === DefaultAccountService) {
            DefaultAccountService.setCurUser(user)
        }
    }

    /**
     * Keeps a finished login: the account's session goes to the session store and it becomes the
     * current account (null is ignored).
     */
    @JvmStatic
    fun saveLoginResult(result: LoginResultData?) {
        if (result == null || result.userId.isNullOrEmpty()) return
        AccountDbHelper.getInstance(AppContextHolder.getContext()).save(result)
    }

    @JvmStatic
    fun saveSession(result: LoginResultData?) = saveLoginResult(result)

    /** The current account's login (session key, host), null when nobody is signed in. */
    @JvmStatic
    fun currentSession(): LoginResultData? = sessionStore().current()

    /** The sign-in SDK's store of the accounts signed in on this device. */
    @JvmStatic
    fun sessionStore(): AccountDbHelper = AccountDbHelper.getInstance(AppContextHolder.getContext())

    /** The same store (the login screens' name for it: getSession().update(null) re-reads it). */
    @JvmStatic
    fun getSession(): AccountDbHelper = sessionStore()

    @JvmStatic
    fun setCurUserWithCallback(notify: Boolean, user: User?, onDone: () -> Unit) {
        setCurUser(notify, user)
        onDone()
    }

    @JvmStatic
    fun switchCurUser(notify: Boolean, user: User?) = setCurUser(notify, user)

    @JvmStatic
    fun syncUser(notify: Boolean, user: User?, onDone: () -> Unit) = setCurUserWithCallback(notify, user, onDone)

    @JvmStatic
    fun addListener(listener: IAccountService.OnLogoutListener) = AccountService2.get().addLogoutListener(listener)

    @JvmStatic
    fun removeListener(listener: IAccountService.OnLogoutListener) = AccountService2.get().removeLogoutListener(listener)

    @JvmStatic
    fun addLoginStateListener(listener: IAccountService.BaseLoginStateListener) =
        AccountService2.get().addLoginStateListener(listener)

    @JvmStatic
    fun removeLoginStateListener(listener: IAccountService.BaseLoginStateListener) =
        AccountService2.get().removeLoginStateListener(listener)
}
