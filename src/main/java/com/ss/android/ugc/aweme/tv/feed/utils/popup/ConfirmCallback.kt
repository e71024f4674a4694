/*
 * Adapts three lambdas to ActionCallback and gates each one on the shared LoginCountDownTimer:
 * while its timer reports running, cancel, confirm and fallback are all ignored. Confirm registers
 * the fallback as the finish callback and then resumes or starts the timer. Fallback pauses an
 * active timer before running its lambda.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.popup

import com.ss.android.ugc.aweme.tv.exp.loginbar.LoginCombineBarConfig
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.countDownTimer
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.setFinishedCallback
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.startCountDown

class ConfirmCallback(
    cancelCallback: () -> Unit,
    confirmCallback: (String, String) -> Unit,
    fallbackCallback: () -> Unit
) : ActionCallback {

    private val confirmAction: (String, String) -> Unit = confirmCallback
    private val fallbackAction: () -> Unit = fallbackCallback
    private val cancelAction: () -> Unit = cancelCallback

    override fun onCancel() {
        if (countDownTimer?.isRunning() == true) {
            return
        }
        cancelAction()
    }

    override fun onConfirm(tag: String, action: String) {
        if (countDownTimer?.isRunning() == true) {
            return
        }
        setFinishedCallback(fallbackAction)
        // A paused timer is resumed. A missing or inactive one is replaced by a new timer for the
        // stage-two time. Otherwise the timer is left as it is. startCountDown creates no timer
        // for a duration of 0 or less.
        val timer = countDownTimer
        when {
            timer != null && timer.isPaused() -> timer.resume()
            timer == null || !timer.isActive() -> {
                startCountDown(LoginCombineBarConfig.getStage2ActiveTime())
                countDownTimer?.start()
            }
        }
        confirmAction(tag, action)
    }

    override fun onFallback() {
        if (countDownTimer?.isRunning() == true) {
            return
        }
        if (countDownTimer?.isActive() == true) {
            countDownTimer?.pause()
        }
        fallbackAction()
    }
}
