/*
 * Process-wide holder for the login count-down shared by the popup callbacks. The callbacks
 * register a finish callback, create timers through startCountDown and query countDownTimer, while
 * onFinish invokes whichever callback was registered last. It also keeps the texts and last
 * duration that needsAgeGate reads under the stage-two experiment, plus a nonce session key that
 * is renewed on cancel.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.popup

import com.ss.android.ugc.aweme.countdown.CountDownTimer
import com.ss.android.ugc.aweme.countdown.CountDownTimer.CountDownTimerListener
import com.ss.android.ugc.aweme.tv.account.business.login3.QrLoginText
import com.ss.android.ugc.aweme.tv.agegate.model.LocalizedText
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.loginbar.LoginCombineBarConfig
import java.lang.ref.WeakReference

object LoginCountDownTimer : CountDownTimerListener {

    private const val TAG = "LoginCountDownTimer"

    var countDownTimer: CountDownTimer? = null
        private set
    var lastDuration: Long? = null
    var startInfo: LocalizedText? = null
    var secondaryInfo: LocalizedText? = null
    /**
     * Held weakly, so it fires only while something else, such as a callback object's own field,
     * still references the lambda.
     */
    private var finishedCallback: WeakReference<() -> Unit>? = null
    var sessionKey: String = QrLoginText.generateNonce()
        private set

    fun setFinishedCallback(callback: () -> Unit) {
        finishedCallback = WeakReference(callback)
    }

    fun refreshSessionKey() {
        sessionKey = QrLoginText.generateNonce()
    }

    fun startCountDown(duration: Long) {
        if (duration > 0) {
            // A duration of 0 or less leaves the previous timer, or null, in place. Ticks are 1000
            // ms apart.
            countDownTimer = CountDownTimer(duration, 1000L, this)
        }
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        refreshSessionKey()
    }

    /**
     * With the login bar on, this is true only when both AgeGateTimer range checks are false. With
     * neither experiment on, it is always false.
     */
    fun needsAgeGate(): Boolean = when {
        AgeGateStageTwoExp.isAgeGateStageTwoImproved() -> hasActiveCountDown()
        LoginCombineBarConfig.isLoginBarEnabled() ->
            AgeGateTimer.getInstance().let { timer ->
                !timer.isUnloginDurationInRange(0, LoginCombineBarConfig.getStage1EndDay())
                        && !timer.isUnloginDurationInRange(14)
            }
        else -> false
    }

    val starlingKeys: String?
        get() = secondaryInfo?.let { secondary -> startInfo?.let { "${it.starlingKey},${secondary.starlingKey}" } }

    private fun hasActiveCountDown(): Boolean =
        lastDuration != null && startInfo != null && secondaryInfo != null && lastDuration != 0L

    override fun onTick(millisecondsUntilFinished: Long) {}

    override fun onFinish() {
        finishedCallback?.get()?.invoke()
    }
}
