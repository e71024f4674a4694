package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ies.bullet.core.BulletContainer
import com.bytedance.ies.bullet.core.base.handler.EventHandler
import com.bytedance.ies.bullet.core.runtime.RuntimeListener
import com.bytedance.ies.bullet.core.runtime.event.EventMarker

/**
 * The view a page is loaded into. It loads through a BulletPageLoader, adds the views the loaded
 * kit creates, shows the loading view while a load runs, and passes events on to the loaded
 * runtime.
 */
class BulletContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BulletContainer.ContextListener {

    /** Bindings the host adds (view provider, activity wrapper, arguments); merged into each load. */
    val providerFactory: EventHandler = EventHandler()

    private val loader = BulletPageLoader(context)
    private var loadingView: View? = null
    private var runtime: RuntimeListener? = null

    override fun attach(provider: BulletContainer.ContextProvider) {
        loader.attach(provider)
    }

    fun setActivityWrapper(wrapper: ActivityWrapper) {
        providerFactory.bind(ActivityWrapper::class.java, wrapper)
    }

    /** Replaces the loading view; it stays hidden until a load starts. */
    fun setLoadingViewInternal(view: View) {
        loadingView?.let { removeView(it) }
        (view.parent as? ViewGroup)?.removeView(view)
        view.visibility = View.GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loadingView = view
    }

    fun load(uri: Uri, bundle: Bundle?, listener: BulletFragmentApi.ViewLoadListener) {
        bundle?.let { providerFactory.bind(Bundle::class.java, it) }
        loadingView?.visibility = View.VISIBLE
        loader.load(
            uri,
            providerFactory,
            onBulletCreated = {},
            onViewCreated = { component ->
                val view = component.view
                (view.parent as? ViewGroup)?.removeView(view)
                // Page views go below the loading view.
                addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            },
            onLoaded = { runtimeListener, components, isMatched ->
                loadingView?.visibility = View.GONE
                runtime = runtimeListener
                listener.onViewsLoaded(components, uri, runtimeListener, isMatched)
            },
            onError = {
                loadingView?.visibility = View.GONE
            }
        )
    }

    fun onEvent(event: EventMarker) {
        runtime?.onEvent(event)
    }

    fun destroy() {
        runtime?.onDestroy()
        runtime = null
        loader.release()
        removeAllViews()
        loadingView = null
    }
}
