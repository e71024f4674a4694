/*
 * Contract for a loader that takes a container context, can be released and exposes its own
 * EventHandler of providers.
 */
package com.bytedance.ies.bullet.ui.common

import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.core.BulletContainer
import com.bytedance.ies.bullet.core.provider.Releasable
import com.bytedance.ies.bullet.core.base.handler.EventHandler
import com.bytedance.ies.bullet.core.runtime.RuntimeListener
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent

interface BulletLoaderApi : BulletContainer.ContextListener, Releasable {

    val providerFactory: EventHandler

    /**
     * In BulletPageLoader, onBulletCreated and onViewCreated run only on a matched load, onLoaded
     * at most once per successful load, and onError on loader failure or an empty view list.
     */
    fun load(
        uri: Uri,
        providerFactory: EventHandler,
        onBulletCreated: (EventHandler) -> Unit,
        onViewCreated: (ViewComponent<out View>) -> Unit,
        onLoaded: (runtimeListener: RuntimeListener, components: List<ViewComponent<out View>>, isMatched: Boolean) -> Unit,
        onError: (Throwable) -> Unit
    )
}
