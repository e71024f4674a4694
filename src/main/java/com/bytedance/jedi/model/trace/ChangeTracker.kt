package com.bytedance.jedi.model.trace

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The changes of one source: each recorded value is traced to the source and handed to the
 * observers of getResults (only values recorded after they subscribe).
 */
class ChangeTracker<T>(private val snapshot: ChangeSnapshot<T>) {
    private val subject = PublishSubject.create<TraceableValue<T>>().toSerialized()

    fun record(value: TraceableValue<T>) {
        subject.onNext(value.tracedBy(snapshot))
    }

    fun getResults(): Observable<TraceableValue<T>> = subject.hide()
}
