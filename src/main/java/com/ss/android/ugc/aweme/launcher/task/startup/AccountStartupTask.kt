/*
 * Runs account-related startup work as a lifecycle listener, and only onDestroy does anything. It
 * logs the login state. Under the improved age-gate stage-two experiment, a logged-out user whose
 * AgeGateTimer has a logged-out start gets playback start marked at the launch stage, then an
 * app_start login prediction request on a pool thread.
 */
package com.ss.android.ugc.aweme.launcher.task.startup

import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.agegate.api.LoginPredictionManager
import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPrediction
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleListener
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings

class AccountStartupTask : LifecycleListener {

    override fun onStart() {
    }

    /**
     * Sends the login prediction request tagged app_start; it is called only from the executor
     * task in onDestroy.
     */
    private fun reportAppStart() {
        LoginPredictionManager.requestLoginPrediction("app_start")
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        LoginManager.getService()
        TvLogger.logWarn("account", "user login: ${LoginManager.isLoggedIn()}")
        // AgeGateStageTwo - 上报登录预测 app_start
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            LoginManager.getService()
            if (!LoginManager.isLoggedIn() &&
                AgeGateTimer.getInstance().hasUnloginStart()
            ) {
                LoginPrediction.onPlaybackStart(BootTimings.LAUNCH_STAGE)
                ThreadPools.getExecutor().execute {
                    reportAppStart()
                }
            }
        }
    }

}
