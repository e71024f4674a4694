package com.bytedance.helios.network

import android.content.Context
import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.helios.network.api.handler.EventHandler
import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.network.adapter.api.INetworkService
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The network privacy module: init takes the host's Helios settings supplier (HostConfig's
 * params), which the network rules (ShutdownManager) read through NetworkComponent.
 */
class NetworkServiceImpl : INetworkService {
    private val handlers = CopyOnWriteArraySet<EventHandler>()

    @Suppress("UNCHECKED_CAST")
    override fun init(appInfo: AppInfo?, config: Any?, host: Any?, callback: Any?) {
        NetworkComponent.setSettingsSupplier(host as? () -> HeliosSettings)
    }

    override fun switchEventHandler(handler: EventHandler, enabled: Boolean) {
        if (enabled) handlers.add(handler) else handlers.remove(handler)
    }

    /** Hands an event to the switched-on handlers. */
    fun dispatch(event: Any) {
        handlers.forEach { it.handle(event) }
    }

    @Throws(ClassNotFoundException::class)
    override fun openDebugToolActivity(context: Context) {
        throw ClassNotFoundException("the network debug tool is not part of this build")
    }
}
