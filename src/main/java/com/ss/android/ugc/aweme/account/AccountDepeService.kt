package com.ss.android.ugc.aweme.account

import android.os.Bundle
import com.ss.android.ugc.aweme.account.afterlogin.AfterLoginAction

/**
 * What the account module needs from the app: the steps to run after a login.
 */
interface AccountDepeService {
    fun getAfterLoginActions(extra: Bundle?): List<AfterLoginAction>?
}
