package com.bytedance.otis.ultimate.inflater.internal.ui.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.otis.ultimate.inflater.PreloadSpec
import com.bytedance.otis.ultimate.inflater.internal.cache.LayoutCacheManager
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator
import com.bytedance.otis.ultimate.inflater.ui.ViewCreator

/**
 * The creator a preload caches: the factory's creator is only made when first needed (on the
 * preload executor). Once a creation succeeds, this creator moves from the creating cache to the
 * ready cache.
 */
internal class LazyLayoutCreator(
    private val factory: LayoutCreator.Factory,
    private val spec: LayoutCreator.Factory.CreationSpec?
) : LayoutCreator {

    private val delegateHolder = lazy {
        factory.create(spec ?: PreloadSpec(null, null))
    }
    private val delegate: LayoutCreator by delegateHolder
    private val listeners = mutableListOf<LayoutCreator.InvalidateListener>()

    override fun addOneShortInvalidateListener(listener: LayoutCreator.InvalidateListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    override fun invalidate() {
        // A creator that was never made has nothing to drop.
        if (delegateHolder.isInitialized()) delegate.invalidate()
        val toNotify = synchronized(listeners) { listeners.toList().also { listeners.clear() } }
        toNotify.forEach { it.onInvalidate() }
    }

    override fun getRootViewCreator(): ViewCreator? = delegate.getRootViewCreator()

    override fun tryCreateView(context: Context) {
        delegate.tryCreateView(context)
        (delegate as? DefaultLayoutCreator)?.let {
            LayoutCacheManager.moveToReadyCache(it.layoutId, this)
        }
    }

    override fun getView(context: Context?, parent: ViewGroup, attachToRoot: Boolean): View =
        delegate.getView(context, parent, attachToRoot)
}
