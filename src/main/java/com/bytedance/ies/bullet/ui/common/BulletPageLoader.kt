/*
 * Implements BulletLoaderApi on top of a BulletLoader. The constructor binds the Context into the
 * loader's own EventHandler. load merges the caller's handler into it and binds the Uri, then runs
 * the loader and turns its result into the callback sequence. release unbinds Context and destroys
 * the loader.
 */
package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.core.BulletContainer
import com.bytedance.ies.bullet.core.base.handler.EventHandler
import com.bytedance.ies.bullet.core.loader.BulletLoader
import com.bytedance.ies.bullet.core.runtime.RuntimeListener
import com.bytedance.ies.bullet.ui.common.kit.KitContainer
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent

class BulletPageLoader(context: Context) : BulletLoaderApi {

    override val providerFactory: EventHandler = EventHandler()

    private val bridge = BulletLoader()

    init {
        // Bound once here, so each load sees this Context until release unregisters it.
        providerFactory.bind(Context::class.java, context)
    }

    override fun attach(contextProvider: BulletContainer.ContextProvider) {
        bridge.attach(contextProvider)
    }

    override fun release() {
        providerFactory.unregister(Context::class.java)
        bridge.destroy()
    }

    override fun load(
        uri: Uri,
        providerFactory: EventHandler,
        onBulletCreated: (EventHandler) -> Unit,
        onViewCreated: (ViewComponent<out View>) -> Unit,
        onLoaded: (runtimeListener: RuntimeListener, components: List<ViewComponent<out View>>, isMatched: Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // The parameter shadows the property, so this.providerFactory is the loader's own handler
        // that receives the merge and the Uri binding.
        this.providerFactory.merge(providerFactory)
        this.providerFactory.bind(Uri::class.java, uri)

        bridge.load(uri, this.providerFactory, { bridge, uri, isMatched ->
            val kitContainer = bridge as? KitContainer ?: return@load
            if (!isMatched) {
                // An unmatched load skips onBulletCreated and initViews and reports the
                // container's current viewComponents straight away.
                onLoaded(kitContainer, kitContainer.viewComponents, isMatched)
            } else {
                onBulletCreated(this.providerFactory)
                kitContainer.initViews {
                    if (it.isNotEmpty()) {
                        // Only the first component gets setup: with three components, setup runs
                        // once, onViewCreated runs three times, then onLoaded runs once with the
                        // whole list.
                        var isFirst = true
                        it.forEach { comp ->
                            if (isFirst) {
                                kitContainer.setup(comp, uri)
                                isFirst = false
                            }
                            onViewCreated(comp)
                        }
                        onLoaded(kitContainer, it, isMatched)
                    } else {
                        // An empty component list becomes an IllegalStateException through
                        // onError, and onLoaded is not called.
                        onError(IllegalStateException("initiateViewComponents failed for uri $uri"))
                    }
                }
            }
        }, { error ->
            onError(error)
        })
    }

}
