package com.ss.android.ugc.aweme.timer

/** The countdown callbacks as the login view models name them (the same as [CountDownTimer]'s). */
object CountDownTask {
    interface Listener : CountDownTimer.CountDownTimerListener
}
