/*
 * Holds reader and writer functions for one value type, keyed by input class. Adding a function
 * for a class that already has one replaces it. getReader casts the stored reader back to the
 * caller's input type, and returns null when none is registered.
 */
package com.bytedance.ies.bullet.core.params

class ParamTypeImpl<T>(private val type: Class<T>) : ParamType<T> {
    /**
     * Lookup uses the exact Class, so a reader added for Map::class.java is not found under
     * HashMap::class.java.
     */
    private val readers: MutableMap<Class<*>, (Any, String) -> T?> = mutableMapOf()
    private val writers: MutableMap<Class<*>, (Any, String, T?) -> Any?> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    override fun <R> addReader(
        c: Class<R>,
        reader: (R, String) -> T?
    ) {
        readers[c] = reader as (Any, String) -> T?
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> getReader(c: Class<R>): ((R, String) -> T?)? {
        return readers[c]?.let { it as (R, String) -> T? }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> addWriter(
        c: Class<R>,
        writer: (R, String, T) -> R
    ) {
        writers[c] = writer as (Any, String, T?) -> Any?
    }

    override fun toString(): String {
        return "ParamType: ${type.canonicalName}"
    }
}
