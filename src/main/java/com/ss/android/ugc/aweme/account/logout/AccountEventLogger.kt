package com.ss.android.ugc.aweme.account.logout

import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.utils.MainThreadUtils

/**
 * Signs the current account out of this device for a screen (settings, the account switcher,
 * a failed QR login) and tells the screen the result. from/reason name the screen and cause for
 * the account service. logEvent and log are the names other screens call it by.
 */
class AccountEventLogger private constructor() {

    fun logout(from: String, reason: String, callback: LogoutCallback?) {
        val result = runCatching {
            AccountService2.get().logout(from, reason)
            LoginManager.refresh()
        }
        MainThreadUtils.runOnMainThread {
            if (result.isSuccess) callback?.onSuccess() else callback?.onError()
        }
    }

    fun logEvent(from: String, reason: String, callback: LogoutCallback?) = logout(from, reason, callback)

    fun log(from: String, reason: String, callback: LogoutCallback?) = logout(from, reason, callback)

    companion object {
        private val INSTANCE by lazy { AccountEventLogger() }

        @JvmStatic
        fun getInstance(): AccountEventLogger = INSTANCE

        @JvmStatic
        fun get(): AccountEventLogger = INSTANCE
    }
}
