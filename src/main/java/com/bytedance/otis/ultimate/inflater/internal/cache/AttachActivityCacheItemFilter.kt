/*
 * Predicate accepting only cache items that are not tied to an Activity context.
 */
package com.bytedance.otis.ultimate.inflater.internal.cache

internal class AttachActivityCacheItemFilter : (CacheItem) -> Boolean {

    override fun invoke(item: CacheItem): Boolean {
        return !item.isActivityContext
    }

}
