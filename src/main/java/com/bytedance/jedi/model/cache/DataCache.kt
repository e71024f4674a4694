package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.trace.ChangeSnapshot
import io.reactivex.Observable
import kotlin.Pair

interface DataCache<K, V> {

    fun fetchAll(): Observable<List<Pair<K, V>>>

    fun fetch(key: K): Observable<Optional<V>>

    fun fetchWith(key: K, vararg caches: DataCache<*, *>): Observable<Optional<V>>

    // Values that came from any of the given caches are left out.
    fun fetchAllFiltered(fallback: Boolean, vararg caches: DataCache<*, *>): Observable<List<Pair<K, V>>>

    /**
     * This is null once a BaseCache's weakly held snapshot is gone; MissingKeyFilter then drops
     * every value.
     */
    fun getCache(): ChangeSnapshot<Pair<K, V>>?
}
