/*
 * Holds the shared gate and helpers for the prediction trackers, which check isEnabled before
 * recording or persisting anything.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.prediction

import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.tv.agegate.debug.DebugLog
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings

object LoginPredictionManager {

    @JvmStatic
    fun isEnabled(): Boolean {
        // True only when the experiment is on, no user is logged in after the refresh, and
        // AgeGateTimer reports an unlogged start; otherwise false.
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            LoginManager.refresh()
            if (!LoginManager.isLogin() && AgeGateTimer.getInstance().hasUnloginStart()) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun currentTimeMillis() = System.currentTimeMillis()

    @JvmStatic
    fun log(message: String) {
        TvLogger.logInfo("LoginPredictionManager", message)
        // Every message reaches TvLogger, and DebugLog gets a copy only for local tests.
        if (!DebugSettings.isLocalTest()) return
        DebugLog.log(message)
    }

}
