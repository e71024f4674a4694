/*
 * Initializes the AB mock manager once per process from the main startup queue, handing it a
 * callback that reports mocking on, debug off and ConfigMock as the config source. The callback
 * also forwards AB version strings to AppLogUtils and supplies the current user id. run uses
 * double-checked locking on the volatile inited flag, so concurrent calls initialize only once.
 * getUserId saves each newly seen non-empty account id to a Keva repo. When the account service
 * returns empty or throws, it falls back to the saved value, using a process-wide cache in the
 * companion.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.bytedance.ies.abmock.AbMockCallback
import com.bytedance.ies.abmock.AbMockManager
import com.bytedance.ies.abmock.datacenter.source.ConfigSource
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.ss.android.common.applog.AppLogUtils
import com.ss.android.ugc.aweme.account.AccountProxyService
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class ABMockSDKTask : LegoTask {

    override fun type(): TaskType {
        return TaskType.MAIN
    }

    override fun run(context: Context?) {
        if (inited) {
            return
        }

        // The class object is the lock, and the second check inside it stops a thread that waited
        // here from initializing a second time.
        synchronized(ABMockSDKTask::class.java) {
            if (inited) {
                return
            }

            // The manager gets the Application from AppContextHolder, not the context passed to
            // run.
            AbMockManager.getInstance()
                .init(AppContextHolder.getContext() as Application, MockConfigCallback())

            // The flag is set only after init returns, so if init throws it stays false and a
            // later run tries again.
            inited = true
        }
    }

    private class MockConfigCallback : AbMockCallback() {

        override fun getConfigSource(): ConfigSource {
            return ConfigMock
        }

        override fun isMockEnabled(): Boolean {
            return true
        }

        override fun isDebug(): Boolean {
            return false
        }

        override fun updateAbVersion(message: String) {
            AppLogUtils.setAbVersion(message)
        }

        override fun getUserId(): String {
            try {
                val userId = AccountProxyService.get().getCurUserId()

                if (!TextUtils.isEmpty(userId)) {
                    // Keva is written only when the id changes, so repeated calls with the same
                    // user do no storage writes.
                    if (userId != cachedUserId) {
                        Keva.getRepo("libra_ab_test")
                            .storeString("current_user_id", userId)
                        cachedUserId = userId
                    }

                    return userId
                }

                // A missing stored value leaves the cache null, so each later call reads Keva
                // again and the method returns "".
                if (cachedUserId == null) {
                    cachedUserId =
                        Keva.getRepo("libra_ab_test").getString("current_user_id", null)
                }

                return cachedUserId ?: ""
            } catch (t: Throwable) {
                if (cachedUserId == null) {
                    cachedUserId =
                        Keva.getRepo("libra_ab_test").getString("current_user_id", null)
                }
                return cachedUserId ?: ""
            }

        }
    }

    companion object {
        /**
         * The last user id seen or loaded, shared by every callback instance in the process.
         */
        private var cachedUserId: String? = null

        @Volatile
        private var inited = false
    }
}
