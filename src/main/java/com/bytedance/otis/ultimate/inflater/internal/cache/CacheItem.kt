/*
 * Describes one cached layout creator with the context identity, orientation and lifecycle details
 * it was built for. create derives these from the caller's Context, spec and optional lifecycle
 * owner, and gives each item a random UUID id. cacheInfo is a lazily built summary of the same
 * fields.
 */
package com.bytedance.otis.ultimate.inflater.internal.cache

import android.content.Context
import android.content.res.Configuration

import androidx.annotation.LayoutRes

import com.bytedance.otis.ultimate.inflater.CacheInfo
import com.bytedance.otis.ultimate.inflater.compat.lifecycle.CompatLifecycleOwner
import com.bytedance.otis.ultimate.inflater.internal.activity
import com.bytedance.otis.ultimate.inflater.internal.spi.requireLayoutName
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator

import java.util.UUID

/**
 * As a data class, equality and hashCode cover all nine constructor fields, including creator; the
 * lazy cacheInfo is not part of them.
 */
internal data class CacheItem(
    @LayoutRes val layoutId: Int,
    val layoutName: String?,
    val id: String?,
    val creator: LayoutCreator,
    val orientation: Int,
    val contextHashcode: Int,
    val isActivityContext: Boolean,
    val withLifecycle: Boolean,
    val lifecycleType: String?
) {

    val cacheInfo by lazy {
        CacheInfo(
            layoutId = layoutId,
            layoutName = layoutName,
            orientation = orientation,
            withLifecycle = withLifecycle,
            lifecycleType = lifecycleType
        )
    }

    companion object {

        fun create(
            @LayoutRes layoutId: Int,
            context: Context,
            creator: LayoutCreator,
            spec: LayoutCreator.Factory.CreationSpec?,
            lifecycleOwner: CompatLifecycleOwner?
        ): CacheItem {
            val id = UUID.randomUUID().toString()
            val activity = context.activity()
            // Prefers the Activity's hash, otherwise the application context's, so items made from
            // non-Activity contexts all share the application's hash.
            val hashcode = activity?.hashCode() ?: context.applicationContext?.hashCode()
            ?: throw IllegalStateException("Cannot get hashcode for context : $this")
            val isActivityContext = activity != null
            val layoutName = layoutId.requireLayoutName()
            // With no spec, or a spec without an orientation, the item is recorded as portrait.
            val orientation = spec?.orientation ?: Configuration.ORIENTATION_PORTRAIT
            val withLifecycle = lifecycleOwner != null
            // lifecycleType is null whenever there is no owner, which matches withLifecycle being
            // false.
            val lifecycleType = lifecycleOwner?.type

            return CacheItem(
                layoutId,
                layoutName,
                id,
                creator,
                orientation,
                hashcode,
                isActivityContext,
                withLifecycle,
                lifecycleType
            )
        }
    }

}
