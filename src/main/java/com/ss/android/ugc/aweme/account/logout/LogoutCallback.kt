package com.ss.android.ugc.aweme.account.logout

/** Told on the main thread whether a sign-out (AccountEventLogger.logout) went through. */
interface LogoutCallback {
    fun onSuccess()

    fun onError()
}
