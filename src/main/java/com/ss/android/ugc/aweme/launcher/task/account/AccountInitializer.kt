package com.ss.android.ugc.aweme.launcher.task.account

import android.app.Application
import com.bytedance.sdk.account.core.AccountDbHelper
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.login.LoginManager

/**
 * Starts the account part at app start: opens the sign-in SDK's session store for this
 * application, takes the login state from it into [LoginManager], and keeps that cached state in
 * step with every later login, switch and logout.
 */
object AccountInitializer {
    private val stateListener = IAccountService.BaseLoginStateListener { _, _, _, _, _ ->
        LoginManager.refresh()
    }

    @JvmStatic
    fun init(application: Application) {
        AccountDbHelper.getInstance(application)
        LoginManager.init()
        AccountService2.get().addLoginStateListener(stateListener)
    }
}
