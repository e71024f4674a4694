/*
 * Fragment that hosts a BulletContainerView, loads a page URI into it and relays its own lifecycle
 * callbacks to an ActivityWrapper. onCreateView builds the view. With a viewProvider, the
 * provider's view is returned with a new BulletContainerView added inside it, and the wrapper's
 * delegate becomes the provider's lifecycle callback. Otherwise the default layout supplies the
 * container. onActivityCreated then applies loadingView and, when pageUri is set, starts loadPage.
 * Later lifecycle methods reach the wrapper only while activity is non-null, and onDestroy also
 * destroys the container through release.
 */
package com.bytedance.ies.bullet.ui.common

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.bullet.core.BulletContainer
import com.bytedance.ies.bullet.core.runtime.RuntimeListener
import com.bytedance.ies.bullet.core.runtime.event.EventMarker
import com.bytedance.ies.bullet.ui.common.view.KitViewProvider
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent
import com.bytedance.ies.uikit.base.BaseFragment

class BulletFragment : BaseFragment(), BulletFragmentApi, BulletFragmentApi.ViewLoadListener {
    /**
     * loadPage does nothing while this is null, so attach has to run before onActivityCreated for
     * pageUri to be loaded.
     */
    override fun attach(contextProvider: BulletContainer.ContextProvider) {
        this.bulletContext = contextProvider
    }

    /**
     * containerView is lateinit, so an event sent before onCreateView has assigned it throws
     * instead of being dropped.
     */
    override fun onEvent(event: EventMarker) {
        containerView.onEvent(event)
    }

    /**
     * Assigned only in onCreateView, either as a fresh view placed in the provider's layout or
     * looked up in the default layout.
     */
    private lateinit var containerView: BulletContainerView

    // bullet activity wrapper
    private var activityWrapper: ActivityWrapper? = null
    // Set by the host before the fragment is added; read in onCreateView and onActivityCreated.
    var viewProvider: KitViewProvider? = null
    var loadingView: View? = null
    var pageUri: Uri? = null
    var pageArguments: Bundle? = null
    private var bulletContext: BulletContainer.ContextProvider? = null

    /**
     * Returns without loading when either the attached context or the activity wrapper is missing.
     * The provider is registered under KitViewProvider before attach and load, so it is already
     * present when loading begins. The fragment passes itself as the callback, so results arrive
     * in onViewsLoaded below.
     */
    private fun loadPage(uri: Uri, bundle: Bundle?, callback: BulletFragmentApi.ViewLoadListener) {
        bulletContext?.let { context ->
            val wrapper = activityWrapper ?: return

            viewProvider?.let {
                containerView.providerFactory.register(KitViewProvider::class.java, it)
            }
            containerView.attach(context)
            containerView.setActivityWrapper(wrapper)
            containerView.load(uri, bundle, callback)
        }
    }


    /**
     * Called from onDestroy, and like onEvent it needs containerView to have been assigned.
     */
    override fun release() {
        containerView.destroy()
    }

    /**
     * Results are handed to the host's viewProvider and are dropped when none was set.
     */
    override fun onViewsLoaded(
        viewComponents: List<ViewComponent<out View>>,
        uri: Uri,
        runtimeBridge: RuntimeListener,
        isMatched: Boolean
    ) {
        viewProvider?.onViewsLoaded(viewComponents, uri, runtimeBridge, isMatched)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        activity?.let { activity ->
            // activity wrapper
            if (activityWrapper == null) {
                // Created at most once per fragment instance, so a recreated view reuses the same
                // wrapper.
                activityWrapper = BulletActivityWrapper(
                        activity = activity
                )
            }
            viewProvider?.let {
                // With a provider, the fragment's root is the provider's view and the container
                // lives inside its containerView rather than the default layout.
                return it.createView(activity).also { _ ->
                    containerView = BulletContainerView(activity)
                    it.containerView.addView(containerView)
                    activityWrapper?.setDelegate(it.lifecycleCallback)
                }
            }
        }

        // default container
        return inflater.inflate(R.layout.bullet_fragment_base_container, container, false).apply {
            containerView = findViewById(R.id.bullet_container_view)
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applied before the load call below.
        loadingView?.let {
            containerView.setLoadingViewInternal(it)
        }
        pageUri?.let {
            loadPage(it, pageArguments, this)
        }
        activity?.let {
            // The wrapper's onCreate runs only after the page load has been started.
            activityWrapper?.onCreate(it, savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            activityWrapper?.onStart(it)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            activityWrapper?.onResume(it)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let {
            activityWrapper?.onPause(it)
        }
    }

    override fun onStop() {
        super.onStop()
        activity?.let {
            activityWrapper?.onStop(it)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.let {
            activityWrapper?.onConfigurationChanged(it, newConfig)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let {
            activityWrapper?.onRequestPermissionsResult(it, requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            activityWrapper?.onDestroy(it)
        }
        // The container is destroyed after both the superclass and the wrapper have handled
        // onDestroy.
        release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activity?.let {
            activityWrapper?.onActivityResult(it, requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
