/*
 * Maps string keys to weakly held values; each put first drains the reference queue, dropping
 * entries whose references were enqueued.
 */
package com.bytedance.jedi.model.cache2

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class WeakCache<T> {
    private val cache = ConcurrentHashMap<String, WeakReference<T>>()
    private val queue = ReferenceQueue<T>()

    fun put(key: String, value: T) {
        expunge()
        cache[key] = KeyedWeakReference(key, value, queue)
    }

    private fun expunge() {
        while (true) {
            val ref = queue.poll() ?: break
            // An identity match finds the entry holding this exact reference.
            cache.values.removeAll { it === ref }
        }
    }
}
