/*
 * Adapts a Guava cache to nullable puts and reads, and lists its current entries as pairs.
 */
package com.bytedance.jedi.model.ext.cache.guava

import com.google.common.cache.Cache

/**
 * Type-safe wrapper around Guava cache
 */
class CacheWrapper<K : Any, V : Any>(private val delegate: Cache<K, V>) {
    
    fun put(key: K, value: V?) {
        if (value != null) {
            delegate.put(key, value)
        } else {
            // A null value removes any entry for the key instead of storing it.
            delegate.invalidate(key)
        }
    }
    
    fun get(key: K): V? = delegate.getIfPresent(key)
    
    fun entries(): List<Pair<K, V>> = delegate.asMap().entries.map { it.key to it.value }
}
