/*
 * Starts the login countdown with QR code: it stores the notification's copy and duration on
 * LoginCountDownTimer, then asks the current video fragment to build its login combine bar from
 * them. canShow never blocks.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.processors

import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPredictionManager
import com.ss.android.ugc.aweme.tv.agegate.model.LoginNotification
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseVerticalVideoFragmentV2
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer

internal class QRCodeProcessor : LoginProcessor {
    override fun canShow(): Boolean {
        return true
    }

    override fun show(notification: LoginNotification) {
        val timer = notification.timer
        // A zero or negative timer leaves LoginCountDownTimer as it was.
        if (timer <= 0) {
            LoginPredictionManager.log("QRCodeProcessor timer: $timer <= 0")
            return
        }
        // The timer is scaled by 1000, so 30 becomes 30000.
        LoginCountDownTimer.lastDuration = timer * 1000L
        LoginCountDownTimer.startInfo = notification.loginCopy?.header
        LoginCountDownTimer.secondaryInfo = notification.loginCopy?.body

        LoginPredictionManager.log("QRCodeProcessor showNotification, header: ${notification.loginCopy?.header?.starlingKey} body: ${notification.loginCopy?.body?.starlingKey} timer: $timer")

        val fragment = EventLogger.getCurrentFragment()
        // Outside the vertical video fragment the values are stored, but no bar is started here.
        if (fragment is BaseVerticalVideoFragmentV2<*>) {
            fragment.tryInitLoginCombineBar()
        }
    }
}
