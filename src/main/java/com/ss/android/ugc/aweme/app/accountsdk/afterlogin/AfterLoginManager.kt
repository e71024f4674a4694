/*
 * Runs a queue of post-login actions one at a time. startAfterLogin replaces the queue with the
 * actions the account dependency service returns for the bundle, then runs the first. Each later
 * action runs only when runNextAction is called again, which removes and runs the head. The queue
 * lives in the companion object, so one queue is shared by all callers.
 */
package com.ss.android.ugc.aweme.app.accountsdk.afterlogin

import android.os.Bundle
import com.ss.android.ugc.aweme.account.AccountDepeService
import com.ss.android.ugc.aweme.account.afterlogin.AfterLoginAction
import com.ss.android.ugc.aweme.login.depenimpl.AccountDepeImpl
import java.util.concurrent.CopyOnWriteArrayList

class AfterLoginManager {
    companion object {
        private var actions: MutableList<AfterLoginAction> = arrayListOf()

        private val listeners = CopyOnWriteArrayList<Any>()

        @JvmStatic
        fun startAfterLogin(extra: Bundle?) {
            // A null result from the service becomes an empty list, so runNextAction then finds
            // nothing to run.
            actions = (AccountDepeImpl.createAccountDepeServicebyMonsterPlugin() as AccountDepeService)
                    .getAfterLoginActions(extra)
                    ?.toMutableList() ?: arrayListOf()
            drainListeners()
            runNextAction(extra)
        }

        private fun drainListeners() {
            for (listener in listeners) {

            }
        }

        @JvmStatic
        fun runNextAction(extra: Bundle?) {
            if (actions.isNotEmpty()) {
                // Removing before running means an action that calls runNextAction from inside run
                // reaches the next entry, not itself.
                val action = actions.removeAt(0)
                action.run(extra)
            } else {
                clearListeners()
            }
        }

        private fun clearListeners() {
            for (listener in listeners) {

            }
        }
    }
}
