package com.bytedance.otis.ultimate.inflater.internal.cache

import android.content.Context
import com.bytedance.otis.ultimate.inflater.compat.lifecycle.CompatLifecycleOwner
import com.bytedance.otis.ultimate.inflater.internal.activity
import java.util.concurrent.ConcurrentHashMap

/**
 * One cache of LayoutCacheManager: a list of items per layout id. The lists are made on first use
 * and never removed; callers lock a list itself while they change it.
 */
internal class LayoutCreatorCacheMap {

    val cache: ConcurrentHashMap<Int, MutableList<CacheItem>> = ConcurrentHashMap()

    fun getCacheList(layoutId: Int): MutableList<CacheItem> =
        cache.getOrPut(layoutId) { mutableListOf() }

    /**
     * Rebinds [items] of [cacheList] to the Activity behind [context] (and its lifecycle owner):
     * each is replaced, at its place, by a copy with the Activity's hash. The caller holds the
     * list's lock.
     */
    fun updateWithActivityContext(
        cacheList: MutableList<CacheItem>,
        items: List<CacheItem>,
        context: Context,
        lifecycleOwner: CompatLifecycleOwner?
    ) {
        val activity = context.activity() ?: return
        for (item in items) {
            val index = cacheList.indexOf(item)
            if (index < 0) continue
            cacheList[index] = item.copy(
                contextHashcode = activity.hashCode(),
                isActivityContext = true,
                withLifecycle = lifecycleOwner != null,
                lifecycleType = lifecycleOwner?.type
            )
        }
    }
}
