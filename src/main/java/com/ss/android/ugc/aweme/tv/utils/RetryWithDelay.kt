package com.ss.android.ugc.aweme.tv.utils

import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(delayMillis: Long) : Function<Observable<Throwable>, ObservableSource<*>> {
    // The delay comes from the constructor argument.
    private val delayMillis: Long = delayMillis
    private val maxRetries: Int = 2
    /**
     * The count lives in the instance and is never reset. One instance therefore allows two
     * retries in total across every stream it serves.
     */
    private var retryCount: Int = 0

    override fun apply(input: Observable<Throwable>): ObservableSource<*> {
        // Every error is reported first. The first two errors yield a delayMillis timer, and the third
        // is passed on as the error.
        return input.retryOnError { error ->
            PerfEventReporter.recordErrorMessage(error.message)
            retryOrFail(error)
        }
    }

    private fun Observable<Throwable>.retryOnError(action: (Throwable) -> ObservableSource<out Any>): Observable<Any> {
        return this.flatMap { error ->
            action(error)
        }
    }

    private fun retryOrFail(error: Throwable): ObservableSource<out Any> {
        return if (retryCount < maxRetries) {
            retryCount += 1
            Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
        } else {
            Observable.error(error)
        }
    }


}
