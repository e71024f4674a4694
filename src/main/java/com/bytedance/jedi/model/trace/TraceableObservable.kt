package com.bytedance.jedi.model.trace

import io.reactivex.Observable

/**
 * A source whose changes can be recorded and observed as traced values; observe() is the same as
 * getResults().
 */
interface TraceableObservable<T> {
    fun record(value: TraceableValue<T>)

    fun getResults(): Observable<TraceableValue<T>>

    fun observe(): Observable<TraceableValue<T>> = getResults()
}
