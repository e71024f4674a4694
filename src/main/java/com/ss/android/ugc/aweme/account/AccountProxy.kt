/*
 * Forwards each call to AccountServices, which looks the service up again every time: a sign-in
 * module's IAccountService from the service graph, else DefaultAccountService. Nothing is cached
 * here, so a service registered later is used by the next call. The members are aliases of two
 * lookups: the service, and its user side.
 */
package com.ss.android.ugc.aweme.account

import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.IAccountUserService

/**
 * Entry to the account service under the names callers use: the service ([get] and its aliases)
 * and the signed-in person ([userService] and its aliases). See [AccountServices].
 */
object AccountProxy {
    /**
     * Each service alias returns whatever AccountServices.service() finds at the moment of the
     * call.
     */
    @JvmStatic fun get(): IAccountService = AccountServices.service()
    @JvmStatic fun getInstance(): IAccountService = AccountServices.service()
    @JvmStatic fun getService(): IAccountService = AccountServices.service()
    @JvmStatic fun service(): IAccountService = AccountServices.service()
    @JvmStatic fun getAccountService(): IAccountService = AccountServices.service()
    @JvmStatic fun accountService(): IAccountService = AccountServices.service()
    @JvmStatic fun loginService(): IAccountService = AccountServices.service()
    /**
     * Asks the current service's user side, so under DefaultAccountService this is true only while
     * its session store has a current account.
     */
    @JvmStatic fun isLogin(): Boolean = AccountServices.user().isLogin()
    @JvmStatic fun userService(): IAccountUserService = AccountServices.user()
    @JvmStatic fun getUserService(): IAccountUserService = AccountServices.user()
    @JvmStatic fun getAccount(): IAccountUserService = AccountServices.user()
    @JvmStatic fun getAccountUser(): IAccountUserService = AccountServices.user()
    @JvmStatic fun session(): IAccountUserService = AccountServices.user()
    @JvmStatic fun loginStatus(): IAccountUserService = AccountServices.user()
}
