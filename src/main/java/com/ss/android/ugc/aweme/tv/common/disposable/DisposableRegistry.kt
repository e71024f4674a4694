package com.ss.android.ugc.aweme.tv.common.disposable

import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

/**
 * The two maps are kept in step, so a listener can be found by id and an id by listener.
 */
object DisposableRegistry {
    private val listenersById = ConcurrentHashMap<Long, LifecycleListener>()
    private val idsByListener = ConcurrentHashMap<LifecycleListener, Long>()

    @JvmStatic
    fun isDisposed(id: Long) = !listenersById.containsKey(id)

    @JvmStatic
    fun removeById(id: Long) {
        // An unknown or already removed id is ignored.
        listenersById.remove(id)?.let { listener ->
            idsByListener.remove(listener)
        }
    }

    /**
     * Returns a copy, so later registrations or removals are not reflected in it.
     */
    @JvmStatic
    val listeners
        get() = listenersById.values.toList()

    @JvmStatic
    fun register(listener: LifecycleListener): Disposable {
        // The registration time doubles as the listener's id.
        val id = System.nanoTime()
        listenersById[id] = listener
        idsByListener[listener] = id
        return IdDisposable(id)
    }
}
