package com.bytedance.jedi.model.store

import com.bytedance.jedi.model.cache.DataCache
import com.bytedance.jedi.model.cache.register
import com.bytedance.jedi.model.source.Source
import com.bytedance.jedi.model.trace.ChangeSnapshot

/**
 * A local key/value cache (GuavaCache…). Its store is the DataCache view the bindings use: read
 * from the cache, written by bound sources, and observable for the changes made through it.
 */
abstract class Cache<K, V> : Source<K, V>, ChangeSnapshot<Pair<K, V>> {
    abstract fun put(key: K, value: V)

    abstract fun get(key: K): V?

    abstract fun entries(): List<Pair<K, V>>

    private val dataStore: DataCache<K, V> by lazy { CacheStore(this).also { register(this, it) } }

    fun getStore(): DataCache<K, V> = dataStore
}
