/*
 * Keeps registered lifecycle listeners under unique, increasing ids, with a reverse map by
 * listener, and hands out id-based disposables that remove them.
 */
package com.ss.android.ugc.aweme.tv.common.disposable

import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object DisposableRegistry {
    private val listenersById = ConcurrentHashMap<Long, LifecycleListener>()
    private val idsByListener = ConcurrentHashMap<LifecycleListener, Long>()
    private val lastId = AtomicLong()

    private fun nextId(): Long {
        while (true) {
            val last = lastId.get()
            // Ids stay strictly increasing even if the clock repeats or lags: with last at 100 and
            // nanoTime at 90, next is 101.
            val next = maxOf(last + 1, System.nanoTime())
            if (lastId.compareAndSet(last, next)) return next
        }
    }

    @JvmStatic
    fun isDisposed(id: Long) = !listenersById.containsKey(id)

    @JvmStatic
    fun removeById(id: Long) {
        listenersById.remove(id)?.let { listener ->
            idsByListener.remove(listener)
        }
    }

    @JvmStatic
    val listeners
        get() = listenersById.values.toList()

    @JvmStatic
    fun register(listener: LifecycleListener): Disposable {
        // The registration time, raised past any earlier id, doubles as the listener's id.
        val id = nextId()
        listenersById[id] = listener
        idsByListener[listener] = id
        return IdDisposable(id)
    }
}
