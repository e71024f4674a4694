/*
 * Keeps soft references to drawables keyed by resource id. The garbage collector can reclaim them
 * under memory pressure, and a cleared entry simply falls back to a fresh inflate. preload stores
 * or replaces an entry, and load returns the cached instance if it is still alive. The
 * ConcurrentHashMap lets preload and load run on different threads.
 */
package com.ss.android.ugc.aweme.tv.splash

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

object SplashDrawableCache {

    private val drawableCache = ConcurrentHashMap<Int, SoftReference<Drawable?>>()

    @JvmStatic
    fun preload(resId: Int, context: Context) {
        val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
        drawableCache[resId] = SoftReference(drawable)
    }

    // Uses the cached drawable while it is still alive, otherwise loads it; optionally evicts the entry
    @JvmStatic
    fun load(resId: Int, context: Context, clearCache: Boolean = false): Drawable? {
        val function: () -> Drawable? = {
            ResourcesCompat.getDrawable(
                context.resources,
                resId,
                null
            )
        }
        try {
            // The referent can be cleared between the check and the second get, so the elvis still
            // falls back to inflating.
            return if (drawableCache[resId] != null && drawableCache[resId]?.get() != null) {
                drawableCache[resId]?.get() ?: function.invoke()
            } else {
                function.invoke()
            }
        } finally {
            // In finally, so the entry is removed even when inflating throws.
            if (clearCache) drawableCache.remove(resId)
        }
    }
}
