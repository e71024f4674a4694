package com.ss.android.ugc.aweme.login.depenimpl

import android.os.Bundle
import com.ss.android.ugc.aweme.account.AccountDepeService
import com.ss.android.ugc.aweme.account.afterlogin.AfterLoginAction

/**
 * The app's AccountDepeService. This app has no extra steps after a login (no profile completion
 * or contact sync), so the list is empty and AfterLoginManager ends its chain at once.
 */
class AccountDepeImpl : AccountDepeService {
    override fun getAfterLoginActions(extra: Bundle?): List<AfterLoginAction> = emptyList()

    companion object {
        private val instance by lazy { AccountDepeImpl() }

        @JvmStatic
        fun createAccountDepeServicebyMonsterPlugin(): AccountDepeService = instance
    }
}
