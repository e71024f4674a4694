package com.bytedance.otis.ultimate.inflater.internal.cache

import com.bytedance.otis.ultimate.inflater.compat.lifecycle.CompatLifecycleOwner
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator

/**
 * Matches every item still being created: a relay runs each of them again.
 */
internal class RelayCacheItemFilter : (CacheItem) -> Boolean {
    override fun invoke(item: CacheItem): Boolean = true
}

/**
 * Matches the item holding this very creator (identity, not equality).
 */
internal class SameLayoutCreatorFilter(private val creator: LayoutCreator) : (CacheItem) -> Boolean {
    override fun invoke(item: CacheItem): Boolean = item.creator === creator
}

/**
 * Matches the items bound to the Activity of a destroyed lifecycle owner of the same kind.
 */
internal class LifecycleOwnerDestroyFilter(private val owner: CompatLifecycleOwner) : (CacheItem) -> Boolean {
    override fun invoke(item: CacheItem): Boolean =
        item.withLifecycle && item.lifecycleType == owner.type && item.contextHashcode == owner.hostHashcode
}
