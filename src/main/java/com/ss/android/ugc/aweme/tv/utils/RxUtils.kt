package com.ss.android.ugc.aweme.tv.utils

import io.reactivex.ObservableTransformer

/** Rx helpers: network work on the io scheduler, results on the main thread. */
object RxUtils {
    @JvmStatic
    fun <T> schedulers(): ObservableTransformer<T, T> = RetrofitServiceFactory.schedulers()
}
