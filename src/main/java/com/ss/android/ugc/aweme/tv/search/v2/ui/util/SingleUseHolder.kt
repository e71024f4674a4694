/*
 * consume() hands out the value once and returns null afterwards; getValue() always returns it.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

class SingleUseHolder<T>(private val value: T) {
    private var consumed = false

    fun consume(): T? {
        if (consumed) {
            return null
        }
        consumed = true
        return value
    }

    fun getValue() = value
}
