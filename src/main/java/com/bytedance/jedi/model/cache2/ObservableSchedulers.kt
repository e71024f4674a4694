package com.bytedance.jedi.model.cache2

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the model's observables run on.
 */
object ObservableSchedulers {
    @JvmStatic
    val io: Scheduler get() = Schedulers.io()
}
