/*
 * Runs a repeating countdown that calls onFinish each time totalDuration elapses, and can pause
 * and resume without losing elapsed progress. startPolling arms an interval whose first delay is
 * the saved remainingTime, and pausePolling turns the time left before the stored deadline back
 * into remainingTime. Calling startPolling again then resumes from that point.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.polling

import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPredictionManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class CountdownTimer(
    private val totalDuration: Long,
    private val onFinish: (() -> Unit)
) {
    private var timer: Disposable? = null
    /**
     * Initial delay of the next startPolling; after each tick it goes back to the full duration.
     */
    private var remainingTime: Long = totalDuration
    /**
     * Absolute time of the next expected tick, set whenever a countdown starts or restarts.
     */
    private var deadline: Long? = null

    fun startPolling() {
        updateDeadline()

        LoginPredictionManager.log("startPolling, remaining time: $remainingTime")

        // First tick after the remaining time, then every full duration
        timer = Observable
            .interval(
                remainingTime,
                totalDuration,
                TimeUnit.MILLISECONDS
            )
            .observeOn(Schedulers.io())
            .subscribe {
                // Shares the lock with pausePolling, so a tick racing a pause is dropped once the
                // disposal is seen. onFinish runs outside the lock, on an IO thread.
                synchronized(this) {
                    if (timer?.isDisposed == true) return@subscribe
                    remainingTime = totalDuration
                    updateDeadline()
                }
                onFinish()
            }
    }

    fun pausePolling() {
        timer ?: return

        // E.g. totalDuration 60000 paused 20000 ms after start leaves remainingTime 40000, so the
        // next start fires after 40000 and then every 60000.
        synchronized(this) {
            deadline?.let {
                remainingTime = it - LoginPredictionManager.currentTimeMillis()
            }

            LoginPredictionManager.log("pausePolling, remaining time: $remainingTime")
            timer?.dispose()
        }
    }

    private fun updateDeadline() {
        deadline = LoginPredictionManager.currentTimeMillis() + remainingTime
    }
}
