package com.ss.android.ugc.aweme.account.afterlogin

import android.os.Bundle

/**
 * One step run after a login (AfterLoginManager runs them one by one); a step calls
 * AfterLoginManager.runNextAction when it is done.
 */
interface AfterLoginAction {
    fun run(extra: Bundle?)
}
