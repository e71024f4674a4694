/*
 * Gives startup experiment subclasses wrappers that return a supplied value and, in local tests,
 * print each key the first time it is seen, plus a process-wide flag marking a performance cache
 * hit.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import java.util.concurrent.ConcurrentHashMap

/**
 * Base for startup experiments; prints each read value once while [ForceLoginCheck.isLocalTest] holds.
 */
abstract class StartupExpLogger {
    /**
     * printInt and printBoolean share these keys and never remove them, so each key prints at most
     * once per instance, whichever wrapper is used.
     */
    private val printedMap = ConcurrentHashMap<String, Boolean>()

    protected fun printInt(key: String, valueProvider: () -> Int): Int {
        // The provider runs on every call, even after its key has printed; only the printing is
        // limited to once.
        val value = valueProvider()
        if (ForceLoginCheck.isLocalTest() && !printedMap.containsKey(key)) {
            println("StartupOptimizeExp: $key: $value")
            printedMap[key] = true
        }
        return value
    }

    protected fun printBoolean(key: String, valueProvider: () -> Boolean): Boolean {
        val value = valueProvider()
        if (ForceLoginCheck.isLocalTest() && !printedMap.containsKey(key)) {
            println("StartupOptimizeExp: $key: $value")
            printedMap[key] = true
        }
        return value
    }

    fun markHitPerformanceCache() {
        // This sets a companion field, so the flag is shared by every subclass and instance, and
        // nothing in this class resets it.
        isHitPerformanceExp = true
    }

    companion object {
        private var isHitPerformanceExp: Boolean = false

        fun isHitPerformance(): Boolean = isHitPerformanceExp
    }
}
