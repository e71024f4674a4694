/*
 * Login-popup callback timed by the stage-three active time, read once at construction. With the
 * unlimited value, each action runs its lambda at once without touching the shared timer.
 * Otherwise it behaves like the other login callbacks: actions are ignored while the timer reports
 * running, and confirm resumes a paused timer or starts a new one with the fallback as its finish
 * callback. Fallback pauses an active timer.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.popup

import com.ss.android.ugc.aweme.tv.exp.loginbar.LoginCombineBarConfig
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.countDownTimer
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.setFinishedCallback
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.startCountDown

class TimedLoginCallback(
    cancelCallback: () -> Unit,
    confirmCallback: (String, String) -> Unit,
    fallbackCallback: () -> Unit
) : ActionCallback {
    /**
     * Any value of 0 or less other than -1 takes the timed path, yet startCountDown creates no new
     * timer for it.
     */
    private var timeoutMillis: Long = LoginCombineBarConfig.getStage3ActiveTime()

    // A timeout of -1 bypasses the count-down entirely
    private val isUnlimited: Boolean
        get() = timeoutMillis == -1L

    private val confirmAction: (String, String) -> Unit = confirmCallback
    private val fallbackAction: () -> Unit = fallbackCallback
    private val cancelAction: () -> Unit = cancelCallback

    override fun onCancel() {
        if (isUnlimited) {
            cancelAction()
            return
        }

        if (countDownTimer?.isRunning() == true) {
            return
        }
        cancelAction()
    }

    override fun onConfirm(tag: String, action: String) {
        if (isUnlimited) {
            confirmAction(tag, action)
            return
        }

        if (countDownTimer?.isRunning() == true) {
            return
        }
        // Registered before the timer is started or resumed, so onFinish runs this instance's
        // fallback.
        setFinishedCallback(fallbackAction)
        val timer = countDownTimer
        when {
            timer != null && timer.isPaused() -> timer.resume()
            timer == null || !timer.isActive() -> {
                startCountDown(timeoutMillis)
                countDownTimer?.start()
            }
        }
        confirmAction(tag, action)
    }

    override fun onFallback() {
        if (isUnlimited) {
            fallbackAction()
            return
        }
        if (countDownTimer?.isRunning() == true) {
            return
        }
        if (countDownTimer?.isActive() == true) {
            countDownTimer?.pause()
        }
        fallbackAction()
    }
}
