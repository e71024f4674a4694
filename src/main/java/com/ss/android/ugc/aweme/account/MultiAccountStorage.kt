package com.ss.android.ugc.aweme.account

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.core.LoggedInSession
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.tv.profile.util.UserFetcher
import io.reactivex.schedulers.Schedulers

/**
 * The accounts kept on this TV (a shared TV keeps several) as the startup tasks and the account
 * list read them: the signed-in state, the stored session of each uid, and the refreshes of the
 * signed-in account (its profile, its passport record, its last use).
 */
class MultiAccountStorage private constructor() {

    val isLogin: Boolean
        get() = AccountService2.userService().isLogin()

    /** The stored session of [uid] (host, session key), null when it isn't kept here. */
    fun getMultiAccountItemFor(uid: String?): LoggedInSession? =
        if (uid.isNullOrEmpty()) null else store().session(uid)

    /** Fetches the signed-in person's profile and makes it the current user (errors are dropped). */
    fun queryUser() {
        if (!isLogin) return
        UserFetcher.fetchCurrentUser()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val user = response.user
                if (user != null && user.uid == AccountService2.userService().getCurUserId()) {
                    LoginManager.getInstance().updateUser(user)
                }
            }, { })
    }

    /** Writes the signed-in person's name, avatar and region into their stored passport record. */
    fun refreshPassportUserInfo() {
        if (!isLogin) return
        val user = AccountService2.userService().getCurUser()
        val data = store().find(user.uid) ?: return
        data.screenName = user.nickname ?: data.screenName
        data.secUid = user.secUid ?: data.secUid
        data.countryCode = user.region ?: data.countryCode
        store().update(data)
    }

    /** Records that the signed-in account was used now (the account list shows the latest first). */
    fun checkIn() {
        val uid = AccountService2.userService().getCurUserId()
        if (uid.isEmpty()) return
        Keva.getRepo(REPO).storeLong(KEY_CHECK_IN + uid, System.currentTimeMillis())
    }


    private fun store(): AccountDbHelper = AccountDbHelper.getInstance(AppContextHolder.getContext())

    companion object {
        private const val REPO = "multi_account_storage"
        private const val KEY_CHECK_IN = "check_in_"
        private val INSTANCE by lazy { MultiAccountStorage() }

        @JvmStatic
        fun getInstance(): MultiAccountStorage = INSTANCE

        @JvmStatic
        fun get(): MultiAccountStorage = INSTANCE
    }
}
