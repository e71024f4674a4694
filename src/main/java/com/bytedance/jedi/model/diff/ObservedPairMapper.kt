/*
 * Pushes changes from one cache into another. Each traced value from the source cache is handled
 * on the io scheduler and turned into updates for the secondary cache. Which updates are built
 * depends on the Spec variant: one key, all matching entries, or an expanded list of pairs. The
 * resulting snapshots are emitted back into the secondary cache's sink. Results equal to what the
 * secondary cache already holds are dropped. Errors raised while handling one value are printed
 * and swallowed, so later values still flow.
 */
package com.bytedance.jedi.model.diff

import com.bytedance.jedi.model.cache.DataCache
import com.bytedance.jedi.model.cache.Optional
import com.bytedance.jedi.model.cache2.ObservableSchedulers
import com.bytedance.jedi.model.config.Spec
import com.bytedance.jedi.model.trace.ObservableSink
import com.bytedance.jedi.model.trace.PairSnapshotFactory
import com.bytedance.jedi.model.trace.TraceableObservable
import com.bytedance.jedi.model.trace.TraceableValue
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.flatMapIterable

class ObservedPairMapper<K : Any, V : Any, K1 : Any, V1 : Any>(
    private val source: DataCache<K, V>,
    private val secondary: DataCache<K1, V1>,
    private val transform: Spec<K, V, K1, V1>
) {

    /**
     * The returned Handle wraps the subscription's Disposable; the observation stays active until
     * that subscription is disposed.
     */
    fun observe(): Handle {
        @Suppress("UNCHECKED_CAST")
        val tokenSource = source as TraceableObservable<Pair<K, V?>>
        tokenSource.observe()
            .observeOn(ObservableSchedulers.io)
            .filter(
                Predicate<TraceableValue<Pair<K, V?>>> { v ->
                    val bundle = secondary.getCache()
                    // Drops the value if the secondary cache has no bundle yet, or if this bundle
                    // has already traced the value.
                    bundle != null && !v.isTracedBy(bundle)
                }
            )
            .flatMap(
                Function { v: TraceableValue<Pair<K, V?>> ->
                    (if (transform is Spec.Expanded<*, *, *, *>) {
                        // For an Expanded spec, pairs with a null value are removed first, so the
                        // expander only ever receives a non-null value.
                        Observable.just(v.data())
                            .filter(NonNullValueFilter)
                            .map(Function { pair: Pair<K, V?> -> pair.second })
                            .compose(ListItemMapper(secondary, transform))
                    } else {
                        // Keyed and Filtered specs take the whole key/value pair; PairChangeStream
                        // throws for any other variant, and that error is swallowed below.
                        Observable.just(v.data())
                            .compose(PairChangeStream(secondary, transform))
                    }).map(Function { pair: Pair<K1, V1?> -> PairSnapshotFactory.create(pair, v) })
                        .doOnError(Consumer<Throwable?> { it?.printStackTrace() })
                        .onErrorResumeNext(Observable.empty())
                        .switchIfEmpty(Observable.empty())
                }
            )
            .subscribe(
                Consumer { v: TraceableValue<Pair<K1, V1?>> ->
                    @Suppress("UNCHECKED_CAST")
                    (secondary as? ObservableSink<Pair<K1, V1?>>)?.emit(v)
                },
                Consumer<Throwable>(Throwable::printStackTrace)
            )
            .let { return Handle(it) }
    }

    /**
     * Keeps a pair only when its value is non-null.
     */
    private object NonNullValueFilter : Predicate<Pair<Any?, Any?>> {
        override fun test(v: Pair<Any?, Any?>): Boolean = v.second != null
    }

    @Suppress("UNCHECKED_CAST")
    private class PairChangeStream<K : Any, V : Any, K1 : Any, V1 : Any>(
        private val cache: DataCache<K1, V1>,
        private val transform: Spec<K, V, K1, V1>
    ) : ObservableTransformer<Pair<K, V?>, Pair<K1, V1?>> {
        /**
         * Each source pair can yield zero or more changed secondary entries; unchanged ones come
         * out with a null value and are filtered out at the end.
         */
        override fun apply(upstream: Observable<Pair<K, V?>>): ObservableSource<Pair<K1, V1?>> {
            // Keyed fetches the one mapped key. Filtered scans every cached entry and keeps those
            // accepted by the predicate. Both then combine the source value with the current
            // value.
            return upstream.flatMap(Function { v: Pair<K, V?> ->
                when (transform) {
                    is Spec.Keyed -> Observable.just(transform.keyMapper(v.first, v.second as V))
                        .flatMap(Function { key: K1 -> cache.fetch(key).map(Function { o: Optional<V1> -> key to o.get() }) })
                        .map(Function { (k, v1): Pair<K1, V1?> ->
                            val merged = transform.valueCombiner(v.first, v.second, v1 as V1)
                            // If the merged value deep-equals the fetched value, for example both
                            // are listOf(1, 2), the pair becomes (k, null) and is removed by
                            // NonNullPairFilter.
                            k to if (deepEquals(merged, v1)) null else merged
                        })
                    is Spec.Filtered ->
                        cache.fetchAll().flatMapIterable()
                            .filter(Predicate filter@{ (_, v1): Pair<K1, V1?> ->
                                if (v.second == null || v1 == null) return@filter false
                                // The guard above ensures both values are non-null here and in the
                                // combiner below.
                                transform.predicate(v.second!!, v1)
                            })
                            .map(Function { (k, v1): Pair<K1, V1?> ->
                                val merged = transform.combiner(v.second!!, v1!!)
                                // Same rule as the Keyed branch: a merge that leaves the entry
                                // structurally unchanged produces a null value.
                                k to if (deepEquals(merged, v1)) null else merged
                            })
                    else -> throw java.lang.RuntimeException()
                }
            }).filter(NonNullPairFilter)
        }

        /**
         * Removes the null-valued pairs that mark entries the merge left unchanged.
         */
        private object NonNullPairFilter : Predicate<Pair<Any?, Any?>> {
            override fun test(v: Pair<Any?, Any?>): Boolean = v.second != null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private class ListItemMapper<V : Any, K1 : Any, V1 : Any>(
        private val cache: DataCache<K1, V1>,
        private val transform: Spec<*, V, K1, V1>
    ) : ObservableTransformer<V?, Pair<K1, V1?>> {
        override fun apply(upstream: Observable<V?>): ObservableSource<Pair<K1, V1?>> {
            // Only Expanded specs carry an expander and a merger, so any other variant is rejected
            // before the stream is built.
            if (transform !is Spec.Expanded<*, *, *, *>) throw java.lang.RuntimeException()
            return upstream
                .flatMapIterable(Function { value: V? -> (transform as Spec.Expanded<*, V, K1, V1>).expander.invoke(value as V) })
                .flatMap(Function { pair: Pair<K1, Any?> ->
                    val key = pair.first
                    val second = pair.second
                    // Each expanded pair is merged with the value currently cached under its key.
                    cache.fetch(key).map(Function { optional: Optional<V1> ->
                        val oldValue = optional.get()
                        val newValue = (transform as Spec.Expanded<*, V, K1, V1>)
                            .merger(second as V1, oldValue as V1)
                        // Plain == decides here, not deepEquals, so arrays compare by identity and
                        // always count as changed.
                        key to if (newValue == oldValue) null else newValue
                    }).filter(NonNullResultFilter)
                })
        }

        private object NonNullResultFilter : Predicate<Pair<Any?, Any?>> {
            override fun test(v: Pair<Any?, Any?>): Boolean = v.second != null
        }
    }

    companion object {
        /**
         * Recursive structural equality. Lists and arrays are compared element by element, and
         * maps entry by entry. A Matcher2 on the left decides for itself. Everything else falls
         * back to ==.
         */
        private fun <T> deepEquals(first: T, second: T): Boolean {
            // The same collection, map or array instance is never reported as equal.
            if (first === second) return first !is Collection<*> && first !is Map<*, *> && first !is Array<*>
            // listOfNotNull(...).size == 2 holds only when both arguments are non-null, so each
            // typed branch below runs only then.
            if (listOfNotNull(first, second).size == 2 && first is Matcher2<*>) {
                @Suppress("UNCHECKED_CAST")
                return (first as Matcher2<T>).matches(second!!)
            }
            if (listOfNotNull(first, second).size == 2 && first is List<*>) {
                val other = second as List<*>
                // Lists of different lengths are unequal without visiting any element; with equal
                // lengths, both iterators finish together.
                if (first.size != other.size) return false
                val iterator = first.listIterator()
                val otherIterator = other.listIterator()
                while (iterator.hasNext() && otherIterator.hasNext()) {
                    if (!deepEquals(iterator.next(), otherIterator.next())) return false
                }
                return true
            }
            if (listOfNotNull(first, second).size == 2 && first is Array<*>) {
                val other = second as Array<*>
                if (first.size != other.size) return false
                val iterator = first.iterator()
                val otherIterator = other.iterator()
                while (iterator.hasNext() && otherIterator.hasNext()) {
                    if (!deepEquals(iterator.next(), otherIterator.next())) return false
                }
                return true
            }
            if (listOfNotNull(first, second).size == 2 && first is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val other = second as Map<Any?, *>
                if (first.size != other.size) return false
                for ((k, v) in first) {
                    // Checking containsKey first keeps a missing key from matching a key mapped to
                    // null.
                    if (!other.containsKey(k)) return false
                    if (!deepEquals(v, other[k])) return false
                }
                return true
            }
            // Reached for non-container values or when exactly one argument is null; in the null
            // case == returns false.
            return second == first
        }
    }
}
