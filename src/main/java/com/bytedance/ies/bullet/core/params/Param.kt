/*
 * A Param holds one typed value that is read by key from an input. parse looks up the type's
 * reader for the input's class and stores the value it reads. If the read misses before any
 * success, the default is stored instead. getValue asks the listener to resolve the value when
 * none is stored, and falls back to the default.
 */
package com.bytedance.ies.bullet.core.params

class Param<T>(
    private val key: String,
    private val type: ParamType<T>,
    private val defaultValue: T? = null
) : ParamValue<T> {
    private var value: T? = null
    private var listener: ParamResolver? = null
    private var resolved: Boolean = false

    override fun getValue(): T {
        // A stored null, including a null default that parse stored, makes every call go to the
        // listener again.
        if (value == null) {
            listener?.resolve(this)
        }
        @Suppress("UNCHECKED_CAST")
        return value ?: defaultValue as T
    }

    private fun setValue(v: T?) {
        value = v
    }

    override fun setListener(resolver: ParamResolver) {
        this.listener = resolver
    }

    override fun <R> parse(c: Class<R>, input: R) {
        val converter = type.getReader(c)
        val newValue = converter?.invoke(input, key)
        if (converter == null || newValue == null) {
            // Once resolved, a later failed read keeps the value already stored, so a good value
            // is never overwritten by the default.
            if (resolved) {
                return
            }
            setValue(defaultValue)
        } else {
            setValue(newValue)
        }
        resolved = true
    }

    override fun toString(): String {
        // Building the string calls getValue, so printing a Param can trigger resolution.
        return "Param($type){key: $key, value: ${getValue()}}"
    }
}
