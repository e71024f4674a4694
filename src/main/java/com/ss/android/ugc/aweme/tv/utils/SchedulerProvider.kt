package com.ss.android.ugc.aweme.tv.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The scheduler on which request results are delivered to the UI: the main thread.
 */
object SchedulerProvider {
    @JvmStatic
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}
