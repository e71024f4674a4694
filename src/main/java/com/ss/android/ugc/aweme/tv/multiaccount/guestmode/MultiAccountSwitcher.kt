/*
 * Starts account switches through AccountSwitchRequest, either to a stored logged-in session or
 * into guest mode, and writes the shared account's login locally. Both switch calls share
 * SwitchGuardFlag: the first call enables it, and while it stays enabled any later call returns
 * without starting a request. Results reach callers through SwitchAccountCallback, which gets the
 * start and finish callbacks and the SwitchRequest.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.guestmode

import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.account.api.model.SimpleResponse
import com.bytedance.sdk.account.api.response.UserResponse2
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.core.LoggedInSession
import com.bytedance.sdk.account.param.RequestParams
import com.bytedance.sdk.account.request.AccountSwitchRequest
import com.ss.android.AccountHeader
import com.ss.android.ugc.aweme.AppContext
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.auth.AuthRouter
import com.ss.android.ugc.aweme.tv.multiaccount.SharedAccountHolder
import com.ss.android.ugc.aweme.tv.multiaccount.SwitchAccountCallback
import com.ss.android.ugc.aweme.tv.multiaccount.ui.SwitchRequest

object MultiAccountSwitcher {
    /**
     * Switches to the given logged-in account session.
     */
    @JvmStatic
    fun switchAccount(context: Context, session: LoggedInSession, onStartCallBack: () -> Unit, onFinishCallBack: (UserResponse2) -> Unit, request: SwitchRequest) {
        // The guard is checked and set before any request is built, so a second tap during a
        // switch sends nothing and none of its callbacks run.
        if (SwitchGuardFlag.instance.isEnabled()) return
        SwitchGuardFlag.instance.enable()
        // The switch goes to the session's own host; the target session key goes in a header and
        // the user id goes in as a parameter.
        val url = "https://${session.host}/passport/account/switch/"
        val switchRequest = buildSwitchRequest(
            url = url,
            params = mapOf(
                "to_user_id" to session.userId
            ),
            header = AccountHeader(
                "target-session-key",
                session.sessionKey
            )
        )
        // session.host is also passed to the callback, which the guest path does not do.
        AccountSwitchRequest(context, switchRequest, SwitchAccountCallback(onStartCallBack, onFinishCallBack, request, session.host)).start()
    }

    /**
     * Logs in as guest through the account switch call.
     */
    @JvmStatic
    fun loginAsGuest(context: Context, onStartCallBack: () -> Unit, onFinishCallBack: (SimpleResponse) -> Unit, request: SwitchRequest) {
        if (SwitchGuardFlag.instance.isEnabled()) return
        SwitchGuardFlag.instance.enable()
        // The target is "0" both as the second argument and as to_user_id, with guest_mode "true";
        // unlike switchAccount, no host or session header is given.
        AccountSwitchRequest.create(
            context,
            "0",
            mapOf(
                "to_user_id" to "0",
                "guest_mode" to "true"
            ),
            SwitchAccountCallback(onStartCallBack, onFinishCallBack, request)
        ).start()
    }

    /**
     * Saves the shared account's login data and refreshes the current user.
     */
    @JvmStatic
    fun initAccountSession() {
        // The shared account's login data is written to the account database and the session store
        // first; auth then starts with an empty Bundle, and last the current user is synced with
        // an empty completion block.
        val loginData = SharedAccountHolder.getSharedAccount()
        AccountDbHelper.getInstance(AppContext.get()).saveLoginData(loginData)
        UserSessionHelper.saveSession(loginData)
        AuthRouter.startAuth(Bundle())
        UserSessionHelper.syncUser(true, AccountService2.getService().userService().getCurUser()) {
        }
    }

    private fun buildSwitchRequest(url: String, params: Map<String, String>, header: AccountHeader): RequestParams {
        return RequestParams
            .Builder()
            .url(url)
            .params(params)
            .header(header)
            .build()
    }
}
