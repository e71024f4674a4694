package com.bytedance.ies.bullet.core.params

/**
 * A value type of the container's params, with its readers (from a source such as a Uri or a Map,
 * by key) and writers (onto a target such as a Uri.Builder or a Map), each keyed by the source or
 * target class.
 */
interface ParamType<T> {

    fun <R> addReader(c: Class<R>, reader: (R, String) -> T?)

    fun <R> getReader(c: Class<R>): ((R, String) -> T?)?

    fun <R> addWriter(c: Class<R>, writer: (R, String, T) -> R)
}
