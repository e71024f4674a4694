package com.bytedance.jedi.model.ext.cache.guava

import com.bytedance.jedi.model.internal.cache.LocalCache

/**
 * Type-safe wrapper around Guava cache
 */
class CacheWrapper<K : Any, V : Any>(private val delegate: LocalCache<K, V>) {
    
    /**
     * A null value removes the key instead of storing it, so get returns null for both absent and
     * cleared keys.
     */
    fun put(key: K, value: V?) {
        if (value != null) {
            delegate.put(key, value)
        } else {
            delegate.remove(key)
        }
    }
    
    fun get(key: K): V? = delegate.getIfPresent(key)
    
    fun entries(): List<Pair<K, V>> = delegate.asMap().entries.map { it.key to it.value }
}
