/*
 * Handles the result of an account switch. On success it takes the login result from the response,
 * or the shared fallback from SharedAccountHolder, and starts an auth request. On the UI thread it
 * then stores that result and makes the user current in the way the SwitchRequest selects. On
 * failure it passes the error to the caller. Both paths first turn off SwitchGuardFlag and end by
 * reporting to EventLogger.
 */
package com.ss.android.ugc.aweme.tv.multiaccount

import bolts.Task
import android.os.Bundle
import com.bytedance.sdk.account.api.listener.ThirdTokenListener
import com.bytedance.sdk.account.api.model.SimpleResponse
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.model.LoginResultData
import com.ss.android.ugc.aweme.AppContext
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.account.AccountFlags
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.auth.AuthPath
import com.ss.android.ugc.aweme.account.auth.AuthResultHandler
import com.ss.android.ugc.aweme.account.auth.AuthRouter
import com.ss.android.ugc.aweme.account.auth.AuthUrlBuilder
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.SwitchGuardFlag
import com.ss.android.ugc.aweme.tv.multiaccount.ui.SwitchRequest

/**
 * Handle account switch callbacks.
 */
class SwitchAccountCallback(
    private val onSuccess: () -> Unit,
    private val onError: (SimpleResponse) -> Unit,
    private val action: SwitchRequest,
    private val source: String? = null,
) : ThirdTokenListener() {

    override fun onSuccess(response: SimpleResponse?) {
        SwitchGuardFlag.instance.disable()
        // If the response or its userInfo is missing, or is not a LoginResultData, the one shared
        // instance is used. The callbackUrl write and the saves below then modify that shared
        // object.
        val loginResult = response?.userInfo as? LoginResultData ?: SharedAccountHolder.getSharedAccount()
        AuthRouter.requestAuth(Bundle())
            .continueWith({
                if (AccountFlags.isEnabled()) {
                    loginResult.callbackUrl = AuthUrlBuilder.build("https://api.switch-auth.example", AuthPath.SWITCH_AUTH_CALLBACK)
                }
                if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
                    // it.e() is used only when it is a Bundle; a failed or cancelled task leaves it null.
                    (it.result as? Bundle)?.let { bundle -> AuthResultHandler.handle(loginResult, bundle) }
                }
                // The result goes to the session helper and the database before the current user
                // is read back from the user service below.
                UserSessionHelper.saveLoginResult(loginResult)
                AccountDbHelper.getInstance(AppContext.get()).save(loginResult)
                when (action) {
                    is SwitchRequest.AutoSwitch -> {
                        // When the flag is set, the user is set and onSuccess fires at once.
                        // Otherwise onSuccess is handed to setCurUserWithCallback, which decides
                        // when it is called.
                        if (action.auto) {
                            UserSessionHelper.setCurUser(true, AccountService2.get().userService().getCurUser())
                            onSuccess.invoke()
                        } else {
                            UserSessionHelper.setCurUserWithCallback(true, AccountService2.get().userService().getCurUser(), onSuccess)
                        }
                    }
                    is SwitchRequest.UserSwitch -> {
                        if (action.userSwitch) {
                            UserSessionHelper.switchCurUser(true, AccountService2.get().userService().getCurUser())
                            onSuccess.invoke()
                        } else {
                            UserSessionHelper.setCurUserWithCallback(true, AccountService2.get().userService().getCurUser(), onSuccess)
                        }
                    }
                }

                // The last argument is true when the shared fallback stood in for the response's
                // login result.
                EventLogger.instance.reportSwitchAccount(source, null, null, true, action, loginResult == SharedAccountHolder.getSharedAccount())
            }, Task.UI_THREAD_EXECUTOR)
    }

    override fun onError(response: SimpleResponse?, errorCode: Int) {
        SwitchGuardFlag.instance.disable()
        // A null response is replaced by a new SimpleResponse, so onError always receives a value.
        onError.invoke(response ?: SimpleResponse(false, 101))

        EventLogger.instance.reportSwitchAccount(source, errorCode, response?.token, false, action, response?.userInfo == SharedAccountHolder.getSharedAccount())
    }
}
