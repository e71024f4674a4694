/*
 * Decides whether a cached item can serve an inflation for the given context and spec. When
 * checking is on and the spec sets an orientation, the two orientations must match. The context
 * must lead to an Activity.
 */
package com.bytedance.otis.ultimate.inflater.internal.cache

import android.content.Context

import com.bytedance.otis.ultimate.inflater.internal.activity
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator

internal class InflateCacheItemFilter(
    private val context: Context,
    private val spec: LayoutCreator.Factory.CreationSpec,
    private val checkOrientation: Boolean = true
) : (CacheItem) -> Boolean {

    override fun invoke(item: CacheItem): Boolean {
        if (checkOrientation) {
            val orientation = spec.orientation
            if (orientation != null && orientation != item.orientation) return false
        }
        val activity = context.activity() ?: return false
        if (!item.isActivityContext) return true
        // Activity-bound items match only the same Activity, compared by the hash CacheItem.create
        // stored.
        return activity.hashCode() == item.contextHashcode
    }

}
