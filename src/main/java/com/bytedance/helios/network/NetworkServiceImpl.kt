package com.bytedance.helios.network

import android.content.Context
import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.helios.network.api.handler.EventHandler
import com.bytedance.helios.network.connection.UrlConnectionService
import com.bytedance.helios.network.manager.PipelineStageRunner
import com.bytedance.helios.network.okhttp.OkHttpService
import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.base.CommonProxy
import com.bytedance.pumbaa.network.adapter.api.INetworkService

/**
 * The network privacy module: init takes the host app, the shared services (CommonProxy: user id,
 * rule engine, event monitor) and the host's Helios settings supplier (HostConfig's params), which
 * the network rules (ShutdownManager, NetworkPipeline) read through NetworkComponent. Switched-on
 * event handlers run in the pipelines' stages.
 */
class NetworkServiceImpl : INetworkService {

    @Suppress("UNCHECKED_CAST")
    override fun init(appInfo: AppInfo?, config: Any?, host: Any?, callback: Any?) {
        NetworkComponent.setSettingsSupplier(host as? () -> HeliosSettings)
        NetworkComponent.initTime = System.currentTimeMillis()
        NetworkComponent.appInfo = appInfo?.let { NetworkComponent.AppInfo(it.application, it.isDebug) }
        val proxy = config as? CommonProxy
        if (proxy != null) {
            NetworkComponent.commonProxy = NetworkComponent.CommonProxy(
                deviceIdProvider = { deviceIdOf(proxy.appLogParamsSupplier()) },
                userIdProvider = proxy.curUserIdSupplier,
            )
            NetworkComponent.ruleEngine = proxy.ruleEngine
            proxy.eventMonitor?.let { monitor ->
                // The shared monitor takes category and numeric metrics; log_extra joins the
                // category under keys the category does not have.
                NetworkComponent.eventMonitor = NetworkComponent.EventMonitor { name, category, metric, logExtra ->
                    val categoryMap = linkedMapOf<String, Any?>()
                    category.keys().forEach { categoryMap[it] = category.opt(it) }
                    logExtra.keys().forEach { if (!categoryMap.containsKey(it)) categoryMap[it] = logExtra.opt(it) }
                    val metricMap = linkedMapOf<String, Number>()
                    metric.keys().forEach { key -> (metric.opt(key) as? Number)?.let { metricMap[key] = it } }
                    monitor.monitorEvent(name, categoryMap, metricMap)
                }
            }
        }
        if (NetworkComponent.urlConnectionService == null) {
            NetworkComponent.urlConnectionService = UrlConnectionService
        }
        // The services that read the hooked calls of each network API.
        NetworkComponent.registerService(400000, UrlConnectionService)
        NetworkComponent.registerService(400001, UrlConnectionService)
        NetworkComponent.registerService(400101, OkHttpService)
    }

    override fun switchEventHandler(handler: EventHandler, enabled: Boolean) {
        if (enabled) PipelineStageRunner.addHandler(handler) else PipelineStageRunner.removeHandler(handler)
    }

    /** Hands an event to the switched-on handlers. */
    fun dispatch(event: Any) {
        PipelineStageRunner.dispatch(event)
    }

    @Throws(ClassNotFoundException::class)
    override fun openDebugToolActivity(context: Context) {
        throw ClassNotFoundException("the network debug tool is not part of this build")
    }

    private fun deviceIdOf(appLogParams: String?): String? =
        appLogParams?.split('&')?.firstOrNull { it.startsWith("device_id=") }?.substringAfter('=')
}
