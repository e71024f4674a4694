/*
 * Predicate matching cache items whose id equals the given cacheId.
 */
package com.bytedance.otis.ultimate.inflater.internal.cache

internal class CacheExpiredFilter(private val cacheId: String) : (CacheItem) -> Boolean {

    override fun invoke(item: CacheItem): Boolean {
        return item.id == cacheId
    }

}
