package com.ss.android.ugc.aweme.account

import com.ss.android.ugc.aweme.login.LoginManager

/**
 * What the account features allow on this TV and the current login state. Login and the
 * multi-account page (several people's accounts saved on one TV) are part of the app, so they
 * are on; switching needs a saved account.
 */
object AccountUtils {
    @JvmStatic
    fun isLoggedIn(): Boolean = AccountService2.userService().isLogin()

    @JvmStatic
    fun isLogin(): Boolean = isLoggedIn()

    @JvmStatic
    fun isAccountEnabled(): Boolean = true

    @JvmStatic
    fun isLoginEnabled(): Boolean = true

    @JvmStatic
    fun isMultiAccountEnabled(): Boolean = true

    /** More than one account is saved on this TV. */
    @JvmStatic
    fun isMultiAccount(): Boolean = AccountService2.userService().getLoggedInAccountsNum() > 1

    /** Another saved account can be switched to. */
    @JvmStatic
    fun isSwitchAccountEnabled(): Boolean =
        isMultiAccountEnabled() && AccountService2.userService().hasLoggedInAccounts()

    /** The TV is being watched as a guest (no account, by choice). */
    @JvmStatic
    fun isTvGuestAccount(): Boolean = LoginManager.isGuest()
}
