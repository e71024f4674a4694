/*
 * Measures session time as an accumulated total plus a running interval from startTime. Foreground
 * changes from AppLifecycle pause the timer by folding the running interval into accumulatedTime,
 * and resume it by opening a new interval.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.prediction

import com.bytedance.ies.ugc.appcontext.AppLifecycle
import io.reactivex.disposables.Disposable

class WatchTimer {

    private var startTime: Long? = null
    private var accumulatedTime = 0L
    private var subscription: Disposable? = null

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun subscribe() {
        if (subscription != null) return

        subscription = AppLifecycle.foregroundChanges().subscribe { onPlayStateChanged(it) }
    }

    fun getElapsedTime(): Long {
        // While paused, only the accumulated total is returned; otherwise, e.g., 5000 accumulated
        // plus 2000 running gives 7000.
        val startTime = startTime ?: return accumulatedTime
        return accumulatedTime + (LoginPredictionManager.currentTimeMillis() - startTime)
    }

    private fun onPlayStateChanged(playing: Boolean) {
        if (!LoginPredictionManager.isEnabled()) return

        if (playing) {
            resume()
        } else {
            pause()
        }
    }

    private fun pause() {
        val currentTime = System.currentTimeMillis()
        startTime?.let {
            accumulatedTime += currentTime - it
        }
        startTime = null
    }

    private fun resume() {
        setStartTime(System.currentTimeMillis())
    }

}
