package com.bytedance.helios.network.dispatch

import java.util.LinkedList

/**
 * A bounded queue of events that can also be looked up by a unique key. offer first lets the
 * callback make room (onBegin) when the queue is full, then adds the event and calls onResult; an
 * event whose key is already held is not added but goes to onError. Thread-safe.
 *
 * @param capacity read on each offer
 * @param uniqueKey the key of an event
 */
class EventEmitter<T>(
    private val capacity: () -> Int,
    private val uniqueKey: (T) -> String,
    private val callback: NetworkCallback<T>,
) {
    private val queue = LinkedList<T>()
    private val map = HashMap<String, T>()

    val size: Int get() = synchronized(this) { queue.size }

    val mapSize: Int get() = synchronized(this) { map.size }

    fun offer(item: T) {
        val key = uniqueKey(item)
        val full = synchronized(this) { queue.size >= capacity() }
        if (full) callback.onBegin(this)
        val added = synchronized(this) {
            if (map.containsKey(key)) {
                false
            } else {
                queue.add(item)
                map[key] = item
                true
            }
        }
        if (added) callback.onResult(this, item) else callback.onError(this, item)
    }

    fun peek(): T? = synchronized(this) { queue.peekFirst() }

    fun poll(): T? = synchronized(this) {
        val item = queue.pollFirst() ?: return null
        map.remove(uniqueKey(item))
        item
    }

    fun remove(item: T): Boolean = synchronized(this) {
        val removed = queue.remove(item)
        if (removed) map.remove(uniqueKey(item))
        removed
    }

    fun getElementByUniqueKey(key: String): T? = synchronized(this) { map[key] }
}
