/*
 * Replacement for the light rule engine's param getter (com.bytedance.ruler): supplies a named
 * param (e.g. "is_kids_mode") when a call's own params don't contain it.
 */
package com.bytedance.ruler.core.api

interface ParamGetter<V> {
    fun name(): String

    fun get(): V?
}
