package com.ss.android.ugc.aweme.timer

/**
 * A countdown of [millisInFuture] that tells [listener] the time left every [countDownInterval]
 * and when it ran out (on the thread that started it, which needs a Looper: the main thread).
 * start() restarts it from the full time; cancel() stops it without onFinish.
 */
class CountDownTimer(
    private val millisInFuture: Long,
    private val countDownInterval: Long,
    private val listener: CountDownTimerListener?,
) {
    interface CountDownTimerListener {
        fun onTick(countDownTime: Long)

        fun onFinish()
    }

    private var timer: android.os.CountDownTimer? = null

    @Synchronized
    fun start(): CountDownTimer {
        timer?.cancel()
        timer = object : android.os.CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                listener?.onFinish()
            }
        }.start()
        return this
    }

    @Synchronized
    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
