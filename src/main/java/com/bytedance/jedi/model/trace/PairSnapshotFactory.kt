package com.bytedance.jedi.model.trace

/**
 * Makes traceable key/value pairs: a new one (traced to no source yet), or one derived from
 * another value, which keeps that value's trace.
 */
object PairSnapshotFactory {
    @JvmStatic
    fun <K, V> create(pair: Pair<K, V>): TraceableValue<Pair<K, V>> = TraceableValue(pair, emptySet())

    @JvmStatic
    fun <K, V> create(pair: Pair<K, V>, origin: TraceableValue<*>): TraceableValue<Pair<K, V>> =
        TraceableValue(pair, origin.trace)
}
