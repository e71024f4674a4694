package com.bytedance.otis.ultimate.inflater.internal.ui.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.otis.ultimate.inflater.UltimateInflater
import com.bytedance.otis.ultimate.inflater.internal.activity
import com.bytedance.otis.ultimate.inflater.internal.traversalDFS
import com.bytedance.otis.ultimate.inflater.internal.ui.view.AbsAppCompatViewCreator
import com.bytedance.otis.ultimate.inflater.internal.util.CreationSpecUtils.getAppCompatViewInflaterClass
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator
import com.bytedance.otis.ultimate.inflater.ui.ViewCreator

/**
 * The creator a generated factory returns for one layout. It creates the layout's view tree from
 * the layout resource (on whatever thread calls tryCreateView, usually the preload executor) and
 * hands it out once through getView; getView waits for a creation that is running, and creates the
 * view itself when none was made (or it was made for another Activity). The generated tree of
 * view creators is kept for getRootViewCreator.
 */
class DefaultLayoutCreator(
    val layoutId: Int,
    private val rootViewCreator: ViewCreator?,
    private val appCompatViewInflaterClass: String?,
    private val spec: LayoutCreator.Factory.CreationSpec?
) : LayoutCreator {

    private val lock = Any()
    private var view: View? = null
    private var createdWith: Context? = null
    private val listeners = mutableListOf<LayoutCreator.InvalidateListener>()

    init {
        // The spec's inflater class wins over the one the layout was generated with.
        val inflaterClass = spec.getAppCompatViewInflaterClass(appCompatViewInflaterClass)
        rootViewCreator?.traversalDFS {
            (it as? AbsAppCompatViewCreator)?.setAppCompatViewInflaterClass(inflaterClass)
        }
    }

    override fun addOneShortInvalidateListener(listener: LayoutCreator.InvalidateListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    /** Drops the created view; each listener is told once and forgotten. */
    override fun invalidate() {
        synchronized(lock) {
            view = null
            createdWith = null
        }
        val toNotify = synchronized(listeners) { listeners.toList().also { listeners.clear() } }
        toNotify.forEach { it.onInvalidate() }
    }

    override fun getRootViewCreator(): ViewCreator? = rootViewCreator

    override fun tryCreateView(context: Context) {
        synchronized(lock) {
            if (view != null && sameHost(createdWith, context)) return
            view = create(context)
            createdWith = context
        }
    }

    override fun getView(context: Context?, parent: ViewGroup, attachToRoot: Boolean): View {
        val result = synchronized(lock) {
            val ready = view
            val created = if (ready != null && (context == null || sameHost(createdWith, context))) {
                ready
            } else {
                create(context ?: createdWith ?: UltimateInflater.applicationContext)
            }
            view = null
            createdWith = null
            created
        }
        (result.parent as? ViewGroup)?.removeView(result)
        if (attachToRoot) {
            parent.addView(result)
            return parent
        }
        return result
    }

    private fun create(context: Context): View =
        LayoutInflater.from(context).inflate(layoutId, FrameLayout(context), false)

    private fun sameHost(a: Context?, b: Context): Boolean =
        a != null && (a === b || (a.activity() != null && a.activity() === b.activity()))
}
