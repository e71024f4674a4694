/*
 * Loader contract that joins attaching to a container and being destroyable with load, which takes
 * a URI and an event handler and answers through onCreate, with the runtime listener, the URI and
 * a lazy-load flag, or through onError.
 */
package com.bytedance.ies.bullet.core.loader

import android.net.Uri
import com.bytedance.ies.bullet.core.BulletContainer
import com.bytedance.ies.bullet.core.base.Destroyable
import com.bytedance.ies.bullet.core.base.handler.EventHandler
import com.bytedance.ies.bullet.core.runtime.RuntimeListener

/**
 * @Note : 加载的结果通过回调而不是返回值传递
 */
interface LoaderCallback : BulletContainer.ContextListener, Destroyable {

    fun load(
        uri: Uri,
        handler: EventHandler,
        onCreate: (RuntimeListener, Uri, isLazyLoad: Boolean) -> Unit,
        onError: (Throwable) -> Unit
    )
}
