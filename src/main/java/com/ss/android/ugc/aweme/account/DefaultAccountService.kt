package com.ss.android.ugc.aweme.account

import android.os.Bundle
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.sdk.account.api.response.ScopeResponse
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.core.LoggedInSession
import io.reactivex.Observable
import com.bytedance.sdk.account.data.LoginResultData
import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.IAccountUserService
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.utils.UserUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's account state, read from the sign-in SDK's session store ([AccountDbHelper]): the
 * accounts signed in on this device (a shared TV keeps several), the current one first. Nobody is
 * signed in while the store is empty. A login (the passport call stores its session), a switch, a
 * removal or a logout changes the store, and every change is told to the listeners with the
 * account before and after. User fields the session doesn't carry (counts, profile details) are
 * kept from the last [setCurUser] of that uid. It has no login page of its own:
 * [showLoginAndRegisterView] answers "cancelled".
 */
object DefaultAccountService : IAccountService, IAccountUserService {
    private val changeListeners = CopyOnWriteArrayList<IAccountUserService.UserChangeListener>()
    private val stateListeners = CopyOnWriteArrayList<IAccountService.BaseLoginStateListener>()
    private val logoutListeners = CopyOnWriteArrayList<IAccountService.OnLogoutListener>()
    private val profiles = HashMap<String, User>()
    private var store: AccountDbHelper? = null
    private var lastUser: User = User()

    private val storeListener = AccountDbHelper.Listener { onStoreChanged() }

    /** The session store of the current application (taken again when the application changes). */
    @Synchronized
    private fun store(): AccountDbHelper {
        val current = AccountDbHelper.getInstance(AppContextHolder.getContext())
        if (current !== store) {
            store?.removeListener(storeListener)
            current.addListener(storeListener)
            store = current
            profiles.clear()
            lastUser = current.current()?.let { toUser(it) } ?: User()
        }
        return current
    }

    override fun userService(): IAccountUserService = this

    override fun isLogin(): Boolean = store().current() != null

    /** Signed out: an empty user whose ids are empty, as getCurUserId gives. */
    override fun getCurUser(): User = store().current()?.let { toUser(it) } ?: User().apply { uid = ""; secUid = "" }

    override fun getCurUserId(): String = store().current()?.userId ?: ""

    override fun isMe(uid: String?): Boolean = !uid.isNullOrEmpty() && uid == getCurUserId()

    override fun hasLoggedInAccounts(): Boolean = store().accounts().isNotEmpty()

    override fun getLoggedInAccountsNum(): Int = store().accounts().size

    override fun allUidList(): List<String> = store().accounts().map { it.userId }

    override fun getUser(uid: String?): User =
        store().accounts().firstOrNull { it.userId == uid }?.let { toUser(it) } ?: User()

    override fun syncForegroundUid() {
        val uid = com.ss.android.ugc.aweme.login.LoginManager.getForegroundUid()
        if (uid.isNotEmpty() && uid != getCurUserId() && allUidList().contains(uid)) {
            switchTo(uid)
        }
    }

    /** The saved accounts as users, the current one first. */
    fun allUsers(): List<User> = store().accounts().map { toUser(it) }

    override fun logoutAllBackgroundUser(): Observable<ScopeResponse> = Observable.fromCallable {
        val helper = store()
        val current = getCurUserId()
        helper.accounts().filter { it.userId != current }.forEach { helper.remove(it.userId) }
        ScopeResponse(true, 0)
    }

    override fun getMultiAccountItemFor(uid: String?): LoggedInSession? =
        if (uid.isNullOrEmpty()) null else store().session(uid)

    override fun isChildrenMode(): Boolean = isLogin() && getCurUser().ageGatePostAction == 1

    override fun isUidContactPermisioned(): Boolean = false

    override fun updateCurFollowingCount(delta: Int) {
        val user = getCurUser()
        if (user.uid.isNullOrEmpty()) return
        user.followingCount = maxOf(0L, user.followingCount + delta)
        synchronized(this) { profiles[user.uid] = user }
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

    /** Signs the current account out of this device (its session is removed from the store). */
    override fun logout(from: String?, reason: String?) {
        val uid = getCurUserId()
        if (uid.isNotEmpty()) store().remove(uid)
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
        if (user == null || user.uid.isNullOrEmpty()) {
            logout("set_cur_user", "")
            return
        }
        synchronized(this) { profiles[user.uid] = user }
        val helper = store()
        val data = helper.find(user.uid) ?: LoginResultData().apply { userId = user.uid }
        data.secUid = user.secUid ?: data.secUid
        data.screenName = user.nickname ?: data.screenName
        data.countryCode = user.region ?: data.countryCode
        data.ageGatePostAction = user.ageGatePostAction
        UserUtils.getAvatarThumb(user)?.getFirstUrl()?.let { data.avatarUrl = it }
        helper.save(data)
    }

    /** Makes a saved account current; false when it isn't saved on this device. */
    fun switchTo(uid: String): Boolean = store().switchTo(uid)

    /** Removes a saved account from this device (the current one too). */
    fun remove(uid: String) = store().remove(uid)

    private fun onStoreChanged() {
        val old: User
        val now = getCurUser()
        synchronized(this) {
            old = lastUser
            lastUser = now
        }
        val type = when {
            old.uid.isNullOrEmpty() && now.uid.isNullOrEmpty() -> return
            old.uid.isNullOrEmpty() -> IAccountUserService.CHANGE_LOGIN
            now.uid.isNullOrEmpty() -> IAccountUserService.CHANGE_LOGOUT
            old.uid == now.uid -> IAccountUserService.CHANGE_UPDATE
            else -> IAccountUserService.CHANGE_SWITCH
        }
        changeListeners.forEach { it.onUserChanged(type, old, now, Bundle()) }
        if (type != IAccountUserService.CHANGE_UPDATE) {
            stateListeners.forEach { it.onChanged(type, isLogin(), 0, now, Bundle()) }
        }
        if (type == IAccountUserService.CHANGE_LOGOUT) {
            logoutListeners.forEach { it.onResult(3, true, 0, old, Bundle()) }
        }
    }

    @Synchronized
    private fun toUser(data: LoginResultData): User {
        val user = profiles[data.userId] ?: User()
        user.uid = data.userId
        if (!data.secUid.isNullOrEmpty()) user.secUid = data.secUid
        if (!data.screenName.isNullOrEmpty()) user.nickname = data.screenName
        data.json?.optString("username")?.takeIf { it.isNotEmpty() }?.let { user.uniqueId = it }
        if (!data.countryCode.isNullOrEmpty()) user.region = data.countryCode
        user.ageGatePostAction = data.ageGatePostAction
        if (!data.avatarUrl.isNullOrEmpty() && UserUtils.getAvatarThumb(user) == null) {
            user.avatarThumb = UrlModel().apply { urlList = listOf(data.avatarUrl) }
        }
        profiles[data.userId] = user
        return user
    }
}
