/*
 * Implements the store Cache with Guava, forwarding puts, reads and entry listings to one wrapper
 * built at construction.
 */
package com.bytedance.jedi.model.ext.cache.guava

import com.google.common.cache.CacheBuilder
import com.bytedance.jedi.model.store.Cache

/**
 * Guava-based cache implementation with optional size limit
 */
open class GuavaCache<K : Any, V : Any>(
    maxSize: Long = -1
) : Cache<K, V>() {
    
    /**
     * Only a maxSize above zero caps the entry count; the default -1, or 0, builds an unbounded
     * cache.
     */
    private val delegate: CacheWrapper<K, V> = CacheWrapper(
        if (maxSize > 0) {
            CacheBuilder.newBuilder().maximumSize(maxSize).build<K, V>()
        } else {
            CacheBuilder.newBuilder().build<K, V>()
        }
    )
    
    final override fun put(key: K, value: V) {
        delegate.put(key, value)
    }
    
    final override fun get(key: K): V? = delegate.get(key)
    
    final override fun entries(): List<Pair<K, V>> = delegate.entries()
}
