/*
 * Wraps the two account-switch operations in RxJava Singles so callers can run them off the main
 * thread. One switches to a given logged-in session and the other logs in as a guest. Both pass
 * their callbacks and SwitchRequest straight to MultiAccountSwitcher.
 */
package com.ss.android.ugc.aweme.tv.multiaccount

import android.content.Context
import com.bytedance.sdk.account.api.response.UserResponse2
import com.bytedance.sdk.account.api.model.SimpleResponse
import com.bytedance.sdk.account.core.LoggedInSession
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.MultiAccountSwitcher
import com.ss.android.ugc.aweme.tv.multiaccount.ui.SwitchRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class AccountSwitcher(private val context: Context) {

    fun switchAccount(
        account: LoggedInSession,
        onSuccess: () -> Unit,
        onError: (UserResponse2) -> Unit,
        action: SwitchRequest
    ): Single<Unit> {
        // Nothing runs until the Single is subscribed. The call then runs on the io scheduler, and
        // any exception it throws becomes the Single's error, while the switch outcome itself
        // reaches the callbacks.
        return Single.fromCallable(Callable<Unit> {
            MultiAccountSwitcher.switchAccount(context, account, onSuccess, onError, action)
        }).subscribeOn(Schedulers.io())
    }

    fun switchCurrentAccount(
        onSuccess: () -> Unit,
        onError: (SimpleResponse) -> Unit,
        action: SwitchRequest
    ): Single<Unit> {
        return Single.fromCallable(Callable<Unit> { MultiAccountSwitcher.loginAsGuest(context, onSuccess, onError, action) })
            .subscribeOn(Schedulers.io())
    }
}
