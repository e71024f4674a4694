// Stand-in for the container library's EventHandler (the maker's "bullet" container SDK, not
// served by any registry): a registry of objects keyed by their class, which the loader, the
// dispatcher and the page loader share (providers, the param resolver, experiments, the context).
package com.bytedance.ies.bullet.core.base.handler

import java.util.concurrent.ConcurrentHashMap

class EventHandler {

    private val entries: MutableMap<Class<*>, Any> = ConcurrentHashMap()

    /** Binds [value] under [type]; an earlier binding of the same type is replaced. */
    fun <T : Any> bind(type: Class<T>, value: T) {
        entries[type] = value
    }

    /** Same as [bind]: registers a provider or a helper under its type. */
    fun <T : Any> register(type: Class<T>, value: T) = bind(type, value)

    fun unregister(type: Class<*>) {
        entries.remove(type)
    }

    /** The object bound under [type], or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T? = entries[type] as T?

    /** Copies every binding of [other] into this one; [other]'s bindings win. */
    fun merge(other: EventHandler) {
        if (other !== this) entries.putAll(other.entries)
    }
}
