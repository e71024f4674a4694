package com.ss.android.ugc.aweme.account

import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.IAccountUserService
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.profile.model.User

/**
 * Entry to the account service under the names callers use: the service ([get] and its aliases)
 * and the signed-in person ([userService] and its aliases). See [AccountServices].
 */
object AccountService2 {
    @JvmStatic fun get(): IAccountService = AccountServices.service()
    @JvmStatic fun getInstance(): IAccountService = AccountServices.service()
    @JvmStatic fun getService(): IAccountService = AccountServices.service()
    @JvmStatic fun service(): IAccountService = AccountServices.service()
    @JvmStatic fun getAccountService(): IAccountService = AccountServices.service()
    @JvmStatic fun accountService(): IAccountService = AccountServices.service()
    @JvmStatic fun loginService(): IAccountService = AccountServices.service()
    @JvmStatic fun isLogin(): Boolean = AccountServices.user().isLogin()
    @JvmStatic fun userService(): IAccountUserService = AccountServices.user()
    @JvmStatic fun getUserService(): IAccountUserService = AccountServices.user()
    @JvmStatic fun getAccount(): IAccountUserService = AccountServices.user()
    @JvmStatic fun getAccountUser(): IAccountUserService = AccountServices.user()
    @JvmStatic fun session(): IAccountUserService = AccountServices.user()
    @JvmStatic fun loginStatus(): IAccountUserService = AccountServices.user()

    /**
     * Makes the account with [uid] (its other fields empty) the signed-in one; null or "" logs
     * the current one out. Used where only the uid is known.
     */
    @JvmStatic
    fun setCurUserId(uid: String?) {
        UserSessionHelper.setCurUser(true, if (uid.isNullOrEmpty()) null else User().apply { this.uid = uid })
    }
}
