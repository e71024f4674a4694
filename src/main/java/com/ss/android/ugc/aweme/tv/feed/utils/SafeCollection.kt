package com.ss.android.ugc.aweme.tv.feed.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A list that may be added to from any thread and while it is being walked: forEach walks a
 * snapshot, so an item added by one of the visited items is kept for a later walk instead of
 * breaking this one (NavBarController's queue of actions waiting for the nav bar).
 */
class SafeCollection<T> : Iterable<T> {
    private val items = CopyOnWriteArrayList<T>()

    fun add(item: T): Boolean = items.add(item)

    fun remove(item: T): Boolean = items.remove(item)

    fun clear() = items.clear()

    val size: Int
        get() = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): Iterator<T> = items.iterator()
}
