package com.ss.android.ugc.aweme.account

import android.os.Bundle
import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.IAccountUserService
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.utils.UserUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account state when no sign-in module provides its own [IAccountService]: it starts logged
 * out, keeps the accounts set through [setCurUser] (current one first) and tells the listeners of
 * each change. It has no login page of its own: [showLoginAndRegisterView] answers "cancelled".
 */
object DefaultAccountService : IAccountService, IAccountUserService {
    private val users = ArrayList<User>()
    private val changeListeners = CopyOnWriteArrayList<IAccountUserService.UserChangeListener>()
    private val stateListeners = CopyOnWriteArrayList<IAccountService.BaseLoginStateListener>()
    private val logoutListeners = CopyOnWriteArrayList<IAccountService.OnLogoutListener>()

    override fun userService(): IAccountUserService = this

    @Synchronized
    override fun isLogin(): Boolean = users.isNotEmpty()

    @Synchronized
    override fun getCurUser(): User = users.firstOrNull() ?: User()

    override fun getCurUserId(): String = getCurUser().uid ?: ""

    override fun isMe(uid: String?): Boolean = isLogin() && !uid.isNullOrEmpty() && uid == getCurUserId()

    @Synchronized
    override fun hasLoggedInAccounts(): Boolean = users.isNotEmpty()

    @Synchronized
    override fun getLoggedInAccountsNum(): Int = users.size

    @Synchronized
    override fun allUidList(): List<String> = users.mapNotNull { it.uid }

    @Synchronized
    override fun logoutAllBackgroundUser() {
        if (users.size > 1) users.subList(1, users.size).clear()
    }

    override fun isChildrenMode(): Boolean = isLogin() && getCurUser().ageGatePostAction == 1

    override fun isUidContactPermisioned(): Boolean = false

    @Synchronized
    override fun updateCurFollowingCount(delta: Int) {
        users.firstOrNull()?.let { it.followingCount = maxOf(0L, it.followingCount + delta) }
    }

    override fun refresh(onDone: Runnable?) {
        onDone?.run()
    }

    override fun getAvatarUrl(): String = UserUtils.getAvatarThumb(getCurUser())?.getFirstUrl() ?: ""

    override fun addUserChangeListener(listener: IAccountUserService.UserChangeListener) {
        changeListeners.addIfAbsent(listener)
    }

    override fun removeUserChangeListener(listener: IAccountUserService.UserChangeListener) {
        changeListeners.remove(listener)
    }

    override fun logout(from: String?, reason: String?) {
        if (isLogin()) setCurUser(null)
    }

    override fun showLoginAndRegisterView(param: IAccountService.LoginParam) {
        param.callback?.onResult(0, 0, null)
    }

    override fun addLoginStateListener(listener: IAccountService.BaseLoginStateListener) {
        stateListeners.addIfAbsent(listener)
    }

    override fun removeLoginStateListener(listener: IAccountService.BaseLoginStateListener) {
        stateListeners.remove(listener)
    }

    override fun addLogoutListener(listener: IAccountService.OnLogoutListener) {
        logoutListeners.addIfAbsent(listener)
    }

    override fun removeLogoutListener(listener: IAccountService.OnLogoutListener) {
        logoutListeners.remove(listener)
    }

    /**
     * Makes [user] the current account (a new login, a switch, or an update of the same uid);
     * null logs the current account out.
     */
    fun setCurUser(user: User?) {
        val old: User
        val type: Int
        synchronized(this) {
            old = users.firstOrNull() ?: User()
            if (user == null) {
                if (users.isEmpty()) return
                users.removeAt(0)
                type = IAccountUserService.CHANGE_LOGOUT
            } else {
                val index = users.indexOfFirst { it.uid == user.uid }
                type = when {
                    users.isEmpty() -> IAccountUserService.CHANGE_LOGIN
                    index == 0 -> IAccountUserService.CHANGE_UPDATE
                    else -> IAccountUserService.CHANGE_SWITCH
                }
                if (index >= 0) users.removeAt(index)
                users.add(0, user)
            }
        }
        val now = getCurUser()
        changeListeners.forEach { it.onUserChanged(type, old, now, Bundle()) }
        if (type != IAccountUserService.CHANGE_UPDATE) {
            stateListeners.forEach { it.onChanged(type, isLogin(), 0, now, Bundle()) }
        }
        if (type == IAccountUserService.CHANGE_LOGOUT) {
            logoutListeners.forEach { it.onResult(3, true, 0, old, Bundle()) }
        }
    }
}
