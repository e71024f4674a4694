package com.bytedance.jedi.model.store

import com.bytedance.jedi.model.cache.BaseCache
import com.bytedance.jedi.model.cache.DataCache
import com.bytedance.jedi.model.cache.Optional
import com.bytedance.jedi.model.cache.optionalOf
import com.bytedance.jedi.model.trace.ChangeTracker
import com.bytedance.jedi.model.trace.ObservableSink
import com.bytedance.jedi.model.trace.TraceableObservable
import com.bytedance.jedi.model.trace.TraceableValue
import io.reactivex.Observable

/**
 * The DataCache view of a Cache. Values emitted into it by a binding are stored (a null value is
 * not) and recorded as its changes, traced to the cache, so they are not sent back to where they
 * came from.
 */
internal class CacheStore<K, V>(private val cache: Cache<K, V>) : BaseCache<K, V>(cache),
    TraceableObservable<Pair<K, V>>, ObservableSink<Pair<K, V?>> {

    private val tracker = ChangeTracker(cache)

    override fun fetchAll(): Observable<List<Pair<K, V>>> = Observable.fromCallable { cache.entries() }

    override fun fetch(key: K): Observable<Optional<V>> = Observable.fromCallable { optionalOf(cache.get(key)) }

    override fun fetchWith(key: K, vararg caches: DataCache<*, *>): Observable<Optional<V>> = fetch(key)

    override fun fetchAllFiltered(fallback: Boolean, vararg caches: DataCache<*, *>): Observable<List<Pair<K, V>>> =
        fetchWithFallback(
            getResults()
                .filter { value -> caches.none { c -> c.getCache()?.let { value.contains(it) } ?: true } }
                .map { it.get() },
            fallback
        )

    override fun record(value: TraceableValue<Pair<K, V>>) {
        tracker.record(value)
    }

    override fun getResults(): Observable<TraceableValue<Pair<K, V>>> = tracker.getResults()

    @Suppress("UNCHECKED_CAST")
    override fun emit(value: TraceableValue<Pair<K, V?>>) {
        val (key, v) = value.get()
        if (v != null) {
            cache.put(key, v)
            record(value as TraceableValue<Pair<K, V>>)
        }
    }
}
