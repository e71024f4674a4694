package com.bytedance.jedi.model.trace

/**
 * A cache that takes traced values from a binding (see ObservedPairMapper).
 */
interface ObservableSink<T> {
    fun emit(value: TraceableValue<T>)
}
