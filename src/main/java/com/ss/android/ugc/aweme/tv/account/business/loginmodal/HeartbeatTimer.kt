/*
 * Runs a single CountDownTimer lasting DurationConfig.DURATION_SECONDS and ticking every 10
 * seconds. Each start replaces any running timer, binding whatever listener is set at that moment.
 * release cancels the timer and clears the listener.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal

import com.ss.android.ugc.aweme.timer.CountDownTimer
import java.util.concurrent.TimeUnit

object HeartbeatTimer {

	@JvmStatic
	var listener: CountDownTimer.CountDownTimerListener? = null

	private val timeoutMillis = TimeUnit.SECONDS.toMillis(DurationConfig.DURATION_SECONDS)

	// Tick interval
 	private val intervalMillis = TimeUnit.SECONDS.toMillis(10)

	private var timer: CountDownTimer? = null

	fun start() {
		restartTimer()

		timer?.start()
	}

	private fun cancelTimer() {
		timer?.cancel()
		timer = null
	}

	fun release() {
		cancelTimer()

		listener = null
	}

	private fun restartTimer() {
		cancelTimer()

		timer = CountDownTimer(
				timeoutMillis,
				intervalMillis,
				listener)
	}
}
