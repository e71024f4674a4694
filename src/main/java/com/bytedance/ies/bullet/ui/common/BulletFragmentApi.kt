/*
 * Contract for a fragment that takes a container context, can be released and receives events. Its
 * ViewLoadListener gets the view components that a load produced, along with the page URI, the
 * runtime listener and a match flag.
 */
package com.bytedance.ies.bullet.ui.common

import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.core.BulletContainer
import com.bytedance.ies.bullet.core.provider.Releasable
import com.bytedance.ies.bullet.core.runtime.RuntimeListener
import com.bytedance.ies.bullet.core.runtime.event.EventMarker
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent

interface BulletFragmentApi : BulletContainer.ContextListener, Releasable {

    interface ViewLoadListener {
        fun onViewsLoaded(
            viewComponents: List<ViewComponent<out View>>,
            uri: Uri,
            runtimeBridge: RuntimeListener,
            isMatched: Boolean
        )
    }

    fun onEvent(event: EventMarker)

}
