package com.bytedance.jedi.model.trace

import java.util.Collections
import java.util.IdentityHashMap

/**
 * A value with the sources (snapshots) it has passed through. data() is the same as get(), and
 * isTracedBy the same as contains; sources are compared by identity.
 */
class TraceableValue<T> internal constructor(
    private val value: T,
    internal val trace: Set<ChangeSnapshot<*>>,
) {
    fun get(): T = value

    fun data(): T = value

    fun contains(snapshot: ChangeSnapshot<*>): Boolean = trace.contains(snapshot)

    fun isTracedBy(snapshot: ChangeSnapshot<*>): Boolean = contains(snapshot)

    /** The same value, traced to one more source. */
    fun tracedBy(snapshot: ChangeSnapshot<*>): TraceableValue<T> {
        if (contains(snapshot)) return this
        val set = Collections.newSetFromMap(IdentityHashMap<ChangeSnapshot<*>, Boolean>())
        set.addAll(trace)
        set.add(snapshot)
        return TraceableValue(value, set)
    }

    override fun toString(): String = "TraceableValue($value, traced by ${trace.size})"
}
