/*
 * Applies the same gating over the shared LoginCountDownTimer as the other login callbacks: while
 * the timer reports running, cancel, confirm and fallback are ignored. On confirm it starts a
 * timer whose length is lastDuration as read when this object is built, or 300000 ms (5 minutes)
 * if that is null.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.popup

import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.countDownTimer
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.lastDuration
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.setFinishedCallback
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer.startCountDown

class LoginGuardCallback(
    cancelCallback: () -> Unit,
    confirmCallback: (String, String) -> Unit,
    fallbackCallback: () -> Unit
) : ActionCallback {
    /**
     * Read once, so a later change to lastDuration does not reach an existing instance. A stored 0
     * produces no new timer.
     */
    private var timeoutMillis: Long = lastDuration ?: 300000L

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
        if (countDownTimer?.isRunning() == true) {
            return
        }
        // Fallback pauses the timer rather than cancelling it, so a later confirm takes the resume
        // branch.
        if (countDownTimer?.isActive() == true) {
            countDownTimer?.pause()
        }
        fallbackAction()
    }
}
