package com.ss.android.ugc.aweme.net.cache

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * signalAll wakes every thread blocked in await. A signal sent before await starts is kept, so
 * that await returns at once.
 */
class CacheLock {
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    private var released = false

    fun await() {
        lock.withLock {
            while (!released) condition.await()
        }
    }

    fun signal() {
        lock.withLock {
            released = true
            condition.signalAll()
        }
    }
}
