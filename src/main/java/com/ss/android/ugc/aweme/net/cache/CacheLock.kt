package com.ss.android.ugc.aweme.net.cache

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * signalAll wakes every thread blocked in await. A signal sent before await starts is not kept.
 */
class CacheLock {
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()

    fun await() {
        lock.withLock {
            condition.await()
        }
    }

    fun signal() {
        lock.withLock {
            condition.signalAll()
        }
    }
}
