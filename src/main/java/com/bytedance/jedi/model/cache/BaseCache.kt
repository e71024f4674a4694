/*
 * Holds a weak reference to a change snapshot of key/value pairs and returns it from getCache. It
 * also gives subclasses fetchWithFallback, which turns a stream of single pairs into a stream of
 * pair lists. Fallback mode collapses quick repeats per key and batches the survivors in time
 * windows. Otherwise each pair passes through at once as its own list.
 */
package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.trace.ChangeSnapshot
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.observables.GroupedObservable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.Pair

/**
 * Subclasses supply the rest of DataCache. The snapshot is only weakly held, so something else
 * must keep it strongly reachable for getCache to keep returning it.
 */
abstract class BaseCache<K, V>(cache: ChangeSnapshot<Pair<K, V>>) : DataCache<K, V> {
    companion object {
        // With fallback the values are grouped by key and handed out in non-empty 100 ms batches,
        // otherwise every value is wrapped in its own list.
        @JvmStatic
        protected fun <K, V> fetchWithFallback(observable: Observable<Pair<K, V>>,
                                               fallback: Boolean): Observable<List<Pair<K, V>>> {
            return if (fallback) {
                // Each key gets its own group, and every group passes through TimeoutMapper before
                // all groups are merged.
                observable.groupBy(FirstSelector<K, V>())
                    .flatMap(TimeoutMapper<K, V>())
                    .buffer(100, TimeUnit.MILLISECONDS).filter(NonEmptyPredicate<K, V>())
            } else {
                // No delay or merging here: each pair is emitted at once as a one-element list.
                observable.map(SingletonListMapper<K, V>())
            }
        }

        private class FirstSelector<K, V> : Function<Pair<K, V>, K> {
            override fun apply(pair: Pair<K, V>): K {
                return pair.first
            }
        }

        private class TimeoutMapper<K, V> : Function<GroupedObservable<K, Pair<K, V>>, Observable<Pair<K, V>>> {
            override fun apply(key: GroupedObservable<K, Pair<K, V>>): Observable<Pair<K, V>> {
                // Within one key's group, a value passes only after 100 ms with no newer value for
                // that key. For example, values at 0, 50 and 120 ms leave only the 120 ms value,
                // emitted near 220 ms.
                return key.debounce(100, TimeUnit.MILLISECONDS)
            }
        }

        private class NonEmptyPredicate<K, V> : Predicate<List<Pair<K, V>>> {
            override fun test(result: List<Pair<K, V>>): Boolean {
                // A time-based buffer emits a list every 100 ms even when nothing arrived, so this
                // drops those empty lists.
                return result.size > 0
            }
        }

        private class SingletonListMapper<K, V> : Function<Pair<K, V>, List<Pair<K, V>>> {
            override fun apply(value: Pair<K, V>): List<Pair<K, V>> {
                return listOf(value)
            }
        }
    }

    private val cacheRef: WeakReference<ChangeSnapshot<Pair<K, V>>>

    init {
        cacheRef = WeakReference<ChangeSnapshot<Pair<K, V>>>(cache)
    }

    final override fun getCache(): ChangeSnapshot<Pair<K, V>>? {
        // Returns null once the snapshot has been garbage-collected, so every caller must handle
        // null.
        return cacheRef.get()
    }
}
