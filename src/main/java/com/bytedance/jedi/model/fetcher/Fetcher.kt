/*
 * Defines a fetcher that loads remote responses, turns each into a value and derives a key from
 * its request. CachedFetcher adapts a fetcher into a DataCache. Its fetch calls the remote with
 * the key as the request. fetchWith and fetchAllFiltered instead stream pairs recorded in a
 * ChangeTracker, leave out those traced to the given caches, and deliver on the Android main
 * thread. Pairs reach the tracker through record, which fetchAndCache calls after each cached
 * response.
 */
package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.cache.BaseCache
import com.bytedance.jedi.model.cache.DataCache
import com.bytedance.jedi.model.cache.Optional
import com.bytedance.jedi.model.cache.optionalOf
import com.bytedance.jedi.model.trace.ChangeSnapshot
import com.bytedance.jedi.model.trace.ChangeTracker
import com.bytedance.jedi.model.trace.TraceableObservable
import com.bytedance.jedi.model.trace.TraceableValue
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.flatMapIterable
import kotlin.Pair

interface Fetcher<K, V, REQ, RESP> : ChangeSnapshot<Pair<K, V>> {
    fun fetchRemote(request: REQ): Observable<RESP>

    fun cacheResponse(request: REQ, response: RESP): V

    fun keyOf(request: REQ): K

    companion object {
        class CachedFetcher<K, V, REQ, RESP>(fetcher: Fetcher<K, V, REQ, RESP>) : BaseCache<K, V>(fetcher), TraceableObservable<Pair<K, V>> {

            private val reference =
                ChangeTracker(fetcher)

            override fun fetchAll(): Observable<List<Pair<K, V>>> {
                // Completes at once with nothing; recorded pairs are only reachable through
                // fetchAllFiltered and fetchWith.
                return Observable.empty()
            }

            // The key itself is passed to the fetcher as the request.
            @Suppress("UNCHECKED_CAST")
            override fun fetch(key: K): Observable<Optional<V>> {
                // A null key yields a stream that completes without emitting and makes no remote
                // call.
                return if (key == null)
                    Observable.empty()
                else
                    (this.fetcher as Fetcher<K, V, K, Any?>).let { fetcher ->
                        fetcher
                            .fetchRemote(key)
                            .map(FetchMapper(fetcher, this, key))
                    }
                        ?: Observable.empty<Optional<V>>()
            }

            override fun fetchWith(key: K, vararg caches: DataCache<*, *>): Observable<Optional<V>> {
                // Without fallback each list holds one pair, so flattening gives single pairs. One
                // value is emitted per recorded pair whose key matches, not once overall.
                return fetchAllFiltered(false, *caches).hide().flatMapIterable()
                    .filter(KeyMatchPredicate<K, V>(key))
                    .map(OptionalValueMapper<K, V>())
            }

            override fun fetchAllFiltered(fallback: Boolean, vararg caches: DataCache<*, *>): Observable<List<Pair<K, V>>> {
                // Recorded values are filtered against the caches, unwrapped to pairs, then
                // batched or wrapped by fetchWithFallback. Subscribers receive the lists on the
                // Android main thread.
                return BaseCache.fetchWithFallback(getResults().filter(MissingKeyFilter<K, V>(caches))
                    .map(ResultPairMapper<K, V>()), fallback)
                    .observeOn(AndroidSchedulers.mainThread())
            }

            override fun record(value: TraceableValue<Pair<K, V>>) {
                // Entry point used by fetchAndCache through its TraceableObservable cast; recorded
                // values feed getResults.
                reference.record(value)
            }

            override fun getResults(): Observable<TraceableValue<Pair<K, V>>> {
                return reference.getResults()
            }

            private class MissingKeyFilter<K, V>(private val caches: Array<out DataCache<*, *>>) : Predicate<TraceableValue<Pair<K, V>>> {
                override fun test(pairTraceableValue: TraceableValue<Pair<K, V>>): Boolean {
                    // Drops values traced to any of the caches; a cache without a snapshot drops every value.
                    return !caches.any { it.getCache()?.let {pairTraceableValue.contains(it)}?:true }
                }
            }

            private class ResultPairMapper<K, V> : Function<TraceableValue<Pair<K, V>>, Pair<K, V>> {
                override fun apply(pairTraceableValue: TraceableValue<Pair<K, V>>): Pair<K, V> {
                    // Unwraps the traced value to the plain pair.
                    return pairTraceableValue.get()
                }
            }

            private class FetchMapper<K, V, REQ, RESP>(private val fetcher: Fetcher<K, V, REQ, RESP>,
                                                       private val store: DataCache<*, *>,
                                                       private val key: REQ) : Function<RESP, Optional<V>> {
                override fun apply(response: RESP & Any): Optional<V> {
                    // The key serves as the request; a null result from cacheResponse becomes the
                    // empty Optional.
                    return optionalOf(fetcher.cacheResponse(key, response))
                }
            }

            private class KeyMatchPredicate<K, V>(private val key: K) : Predicate<Pair<K, V>> {
                override fun test(pair: Pair<K, V>): Boolean {
                    // Compares with ==, so the key type's equals decides the match.
                    return key == pair.first
                }
            }

            private class OptionalValueMapper<K, V> : Function<Pair<K, V>, Optional<V>> {
                override fun apply(pair: Pair<K, V>): Optional<V> {
                    // A null value becomes the empty Optional, so get on it returns null.
                    return optionalOf(pair.second)
                }
            }
        }
    }
}
