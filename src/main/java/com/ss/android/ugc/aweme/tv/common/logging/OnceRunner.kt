/*
 * Runs a function at most once per key; the key is stored before the call, so a function that
 * throws is never retried.
 */
package com.ss.android.ugc.aweme.tv.common.logging

object OnceRunner {
    private val executedKeys = mutableSetOf<String>()

    @JvmStatic
    fun runOnce(key: String, function: () -> Unit) {
        if (executedKeys.contains(key)) return
        executedKeys.add(key)
        function.invoke()
    }
}
