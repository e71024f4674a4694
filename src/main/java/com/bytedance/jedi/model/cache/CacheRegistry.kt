/*
 * Process-wide registry that stores data caches in a WeakCache under string keys.
 */
package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.cache2.WeakCache

object CacheRegistry {

    private val store = WeakCache<DataCache<*, *>>()

    fun register(key: String, cache: DataCache<*, *>) {
        store.put(key, cache)
    }
}
