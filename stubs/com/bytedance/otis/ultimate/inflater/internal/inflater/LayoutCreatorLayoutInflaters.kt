// Stand-in for the layout inflater library's three inflaters (the maker's "otis" inflater, not
// served by any registry): UltimateInflater.inflate tries them in order: a preloaded view that is
// ready, a preload still being created (waiting for it), and a new creator made on the spot.
// Each returns null when it has nothing for the layout, so the next one (or LayoutInflater) runs.
package com.bytedance.otis.ultimate.inflater.internal.inflater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.otis.ultimate.inflater.UltimateInflater
import com.bytedance.otis.ultimate.inflater.UltimateInflaterMonitor.CacheType
import com.bytedance.otis.ultimate.inflater.internal.cache.LayoutCacheManager
import com.bytedance.otis.ultimate.inflater.internal.spi.toLayoutCreatorFactory
import com.bytedance.otis.ultimate.inflater.internal.spi.toLayoutName
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator

internal abstract class LayoutCreatorLayoutInflater(private val cacheType: CacheType) {

    protected abstract fun findCreator(
        context: Context,
        layoutId: Int,
        spec: LayoutCreator.Factory.CreationSpec
    ): LayoutCreator?

    fun inflate(
        context: Context,
        layoutId: Int,
        root: ViewGroup?,
        attachToRoot: Boolean,
        spec: LayoutCreator.Factory.CreationSpec
    ): View? {
        val startTime = System.currentTimeMillis()
        val creator = findCreator(context, layoutId, spec) ?: return null
        val monitor = UltimateInflater.monitor
        return try {
            // Without a root the view gets a throw-away parent for its layout params, as
            // LayoutInflater does with a null root.
            creator.getView(context, root ?: FrameLayout(context), attachToRoot && root != null).also {
                monitor?.onInflateSuccess(layoutId, layoutId.toLayoutName(), cacheType, System.currentTimeMillis() - startTime)
            }
        } catch (e: Exception) {
            monitor?.onInflateError(layoutId, layoutId.toLayoutName(), cacheType, e)
            null
        } finally {
            // The creator has handed out its view (or failed): a queued preload of it need not run.
            creator.invalidate()
        }
    }
}

internal class ReadyLayoutCreatorLayoutInflater : LayoutCreatorLayoutInflater(CacheType.READY) {
    override fun findCreator(context: Context, layoutId: Int, spec: LayoutCreator.Factory.CreationSpec) =
        LayoutCacheManager.getInflateReadyLayoutCreator(context, layoutId, spec)
}

internal class CreatingLayoutCreatorLayoutInflater : LayoutCreatorLayoutInflater(CacheType.CREATING) {
    override fun findCreator(context: Context, layoutId: Int, spec: LayoutCreator.Factory.CreationSpec) =
        LayoutCacheManager.getInflateCreatingLayoutCreator(context, layoutId, spec)
}

internal class NewLayoutCreatorLayoutInflater : LayoutCreatorLayoutInflater(CacheType.NO_CACHE) {
    override fun findCreator(context: Context, layoutId: Int, spec: LayoutCreator.Factory.CreationSpec) =
        layoutId.toLayoutCreatorFactory()?.create(spec)
}
