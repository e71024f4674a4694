/*
 * Loads a schema URI. It installs a default parameter resolver on the handler and parses the URI
 * through SchemaParams. If no url can be read, it reports the failure through onError; otherwise
 * it opens a session with a random id. The destroy method tears down the loader's component
 * registry.
 */
package com.bytedance.ies.bullet.core.loader

import android.net.Uri
import com.bytedance.ies.bullet.core.BulletContainer
import com.bytedance.ies.bullet.core.base.handler.EventHandler
import com.bytedance.ies.bullet.core.params.DefaultParamResolver
import com.bytedance.ies.bullet.core.params.ParamResolver
import com.bytedance.ies.bullet.core.runtime.ComponentHost
import com.bytedance.ies.bullet.core.runtime.ComponentRegistry
import com.bytedance.ies.bullet.core.runtime.RuntimeListener
import com.bytedance.ies.bullet.core.runtime.SessionInfo
import java.util.UUID

class BulletLoader : LoaderCallback {

    companion object {

        /**
         * Each call yields a fresh random UUID string, one for each load that passes the url
         * check.
         */
        private val sessionIdFactory: () -> String = {
            UUID.randomUUID().toString()
        }
    }

    private var bullet: BulletContainer? = null

    private val handlerRegistry: ComponentHost = ComponentRegistry()

    override fun attach(provider: BulletContainer.ContextProvider) {
        this.bullet = provider.container
    }

    override fun load(
        uri: Uri,
        handler: EventHandler,
        onCreate: (RuntimeListener, Uri, isLazyLoad: Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // 创建默认的参数解析器
        handler.register(ParamResolver::class.java, DefaultParamResolver())
        val params = SchemaParams()
        // Dispatching the URI fills the parameters declared in SchemaParams, and the url and
        // packages values are read right after.
        params.dispatch(Uri::class.java, uri)

        val url = params.url.value
        val session: SessionInfo
        // A null url means the URI could not be parsed, so onError gets an IllegalStateException
        // naming the URI and loading stops.
        if (url != null) {
            session = SessionInfo(sessionIdFactory())
        } else {
            onError(IllegalStateException("bullet uri parse failed $uri"))
            return
        }

        // 过滤掉空白的包名
        val packageUrl: List<String>? =
            params.packages.value?.mapNotNull { it.takeIf(String::isNotBlank) }
    }

    override fun destroy() {
        handlerRegistry.destroy()
    }


}
