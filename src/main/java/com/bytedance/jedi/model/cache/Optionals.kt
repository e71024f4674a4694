/*
 * Wraps a nullable value, turning null into the shared empty Optional.
 */
package com.bytedance.jedi.model.cache

fun <T> optionalOf(value: T?): Optional<T> {
    return if (value == null) Optional.empty() else Optional(value)
}
