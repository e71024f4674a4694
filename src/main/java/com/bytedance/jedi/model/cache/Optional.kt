/*
 * Nullable-value holder: the shared EMPTY instance yields null from get, and any other instance
 * yields its stored value.
 */
package com.bytedance.jedi.model.cache

class Optional<out T>(private val value: Any) {
    companion object {
        private val EMPTY = Optional<Any>(Any())

        fun <T> empty(): Optional<T> {
            return EMPTY as Optional<T>
        }
    }

    fun get(): T? {
        return if (this == EMPTY) null else value as T?
    }
}
