package com.bytedance.jedi.model.diff

import com.bytedance.jedi.model.cache.DataCache
import com.bytedance.jedi.model.cache.Optional
import com.bytedance.jedi.model.cache2.ObservableSchedulers
import com.bytedance.jedi.model.config.Spec
import com.bytedance.jedi.model.traceable.ObservableSink
import com.bytedance.jedi.model.traceable.SnapshotFactories.PairSnapshotFactory
import com.bytedance.jedi.model.traceable.TraceableObservable
import com.bytedance.jedi.model.traceable.TraceableValue
import e.a.d.d_2
import e.a.d.e_2
import e.a.d.h_2
import e.a.k_2
import e.a.n
import e.a.o

class ObservedPairMapper<K, V, K1, V1>(
    private val source: DataCache<K, V>,
    private val secondary: DataCache<K1, V1>,
    private val transform: Spec<K, V, K1, V1>
) {

    fun observe(): SubscriptionHandle {
        // Source must implement TraceableObservable, or this cast throws ClassCastException.
        val tokenSource = source as TraceableObservable<Pair<K, V?>>
        tokenSource.observe()
            .a(ObservableSchedulers.io)
            .a(
                h_2<TraceableValue<Pair<K, V?>>> { v ->
                    val bundle = secondary.getCache()
                    // Only true while secondary has a cache and that cache has not already traced
                    // this value, so values the secondary cache has seen are not sent back to it.
                    bundle != null && !v.isTracedBy(bundle)
                }
            )
            .a(
                e_2 { v: TraceableValue<Pair<K, V?>> ->
                    (if (transform is Spec.Expanded<*, *, *, *>) {
                        k_2.a(v.data())
                            .a(NonNullValueFilter)
                            .d(e_2 { pair: Pair<K, V?> -> pair.second })
                            .a(ListItemMapper(secondary, transform))
                    } else {
                        k_2.a(v.data())
                            .a(PairChangeStream(secondary, transform))
                    }).d(e_2 { pair: Pair<K1, V1?> -> PairSnapshotFactory.create(pair, v) })
                        .a(d_2<Throwable?> { it?.printStackTrace() })
                        .b(k_2.c())
                        .a(k_2.c())
                }
            )
            .a(
                d_2 { v: TraceableValue<Pair<K1, V1?>> ->
                    (secondary as? ObservableSink<Pair<K1, V1?>>)?.emit(v)
                },
                d_2<Throwable>(Throwable::printStackTrace)
            )
            .let { return Handle(it) }
    }

    /**
     * Pairs with a null value are dropped before expansion, so a null source value produces no
     * Expanded updates.
     */
    private object NonNullValueFilter : h_2<Pair<Any?, Any?>> {
        override fun test(v: Pair<Any?, Any?>): Boolean = v.second != null
    }

    private class PairChangeStream<K, V, K1, V1>(
        private val cache: DataCache<K1, V1>,
        private val transform: Spec<K, V, K1, V1>
    ) : o<Pair<K, V?>, Pair<K1, V1?>> {
        override fun apply(upstream: k_2<Pair<K, V?>>): n<Pair<K1, V1?>> {
            return upstream.a(e_2 { v: Pair<K, V?> ->
                when (transform) {
                    is Spec.Keyed -> k_2.a(transform.keyMapper()(v.first, v.second))
                        .a(e_2 { key: K1 -> cache.get(key).d(e_2 { o: Optional<V1> -> key to o.get() }) })
                        .d(e_2 { (k, v1): Pair<K1, V1?> ->
                            val merged = transform.merger()(v.first, v.second, v1)
                            // An unchanged merge becomes null, and NonNullPairFilter then drops
                            // it, so an equal value is never emitted.
                            k to if (deepEquals(merged, v1)) null else merged
                        })
                    is Spec.Filtered ->
                        e.a.i.b_2.a(cache.getAll())
                            .a(h_2 filter@{ (_, v1): Pair<K1, V1?> ->
                                if (v.second == null || v1 == null) return@filter false
                                // The guard above ensures both values are non-null here and in the
                                // merger below.
                                transform.matcher()(v.second!!, v1)
                            })
                            .d(e_2 { (k, v1): Pair<K1, V1?> ->
                                val merged = transform.merger()(v.second!!, v1!!)
                                k to if (deepEquals(merged, v1)) null else merged
                            })
                    else -> throw java.lang.RuntimeException()
                }
            }).a(NonNullPairFilter)
        }

        private object NonNullPairFilter : h_2<Pair<Any?, Any?>> {
            override fun test(v: Pair<Any?, Any?>): Boolean = v.second != null
        }
    }

    private class ListItemMapper<V, K1, V1>(
        private val cache: DataCache<K1, V1>,
        private val transform: Spec<*, V, K1, V1>
    ) : o<V?, Pair<K1, V1?>> {
        override fun apply(upstream: k_2<V?>): n<Pair<K1, V1?>> {
            // Only Expanded specs are accepted; any other spec throws.
            if (transform !is Spec.Expanded<*, *, *, *>) throw java.lang.RuntimeException()
            return upstream
                .b(e_2 { value: V? -> (transform as Spec.Expanded<*, V, K1, V1>).expander().invoke(value) })
                .a(e_2 { pair: Pair<K1, Any?> ->
                    val key = pair.first
                    val second = pair.second
                    cache.get(key).d(e_2 { optional: Optional<V1> ->
                        val oldValue = optional.get()
                        val newValue = (transform as Spec.Expanded<*, V, K1, V1>)
                            .merger()(second, oldValue)
                        // Compared with ==, so a merge equal to the cached value yields null and
                        // is dropped by NonNullResultFilter.
                        key to if (newValue == oldValue) null else newValue
                    }).a(NonNullResultFilter)
                })
        }

        private object NonNullResultFilter : h_2<Pair<Any?, Any?>> {
            override fun test(v: Pair<Any?, Any?>): Boolean = v.second != null
        }
    }

    companion object {
        private fun <T> deepEquals(first: T, second: T): Boolean {
            // The same collection, map or array instance is never reported as equal.
            if (first === second) return first !is Collection<*> && first !is Map<*, *> && first !is Array<*>
            // With both values non-null, a Matcher2 decides equality through matches.
            if (listOfNotNull(first, second).size == 2 && first is Matcher2<*>) {
                @Suppress("UNCHECKED_CAST")
                return (first as Matcher2<T>).matches(second!!)
            }
            if (listOfNotNull(first, second).size == 2 && first is List<*>) {
                // Second is assumed to be a List here, or the cast throws ClassCastException.
                val other = second as List<*>
                // Sizes are checked first, so [1, 2] and [1, 2, 3] differ without walking either
                // list.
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
                    // The key check keeps an absent key apart from a key mapped to null: {a=null}
                    // and {b=null} would otherwise match, since other[k] is null for both.
                    if (!other.containsKey(k)) return false
                    if (!deepEquals(v, other[k])) return false
                }
                return true
            }
            // Anything else uses ==, so null equals null and null never equals a non-null value.
            return second == first
        }
    }
}
