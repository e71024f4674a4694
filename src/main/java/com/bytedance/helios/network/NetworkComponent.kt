package com.bytedance.helios.network

import android.app.Application
import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.helios.network.api.service.INetworkApiService
import com.bytedance.helios.network.api.service.IUrlConnectionService
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The network module's state: where its settings come from (the host's Helios settings supplier,
 * read on each call so setting changes apply at once), the host app (appInfo), who the user and
 * device are (commonProxy), the rule engine, where reports go (eventMonitor), and the network
 * services that read the hooked calls of each API id (selectService).
 */
object NetworkComponent {
    @Volatile
    private var settingsSupplier: (() -> HeliosSettings)? = null

    /** When the module was set up (ms); events shortly after may be skipped (see the delay intervals). */
    @JvmStatic
    var initTime: Long = System.currentTimeMillis()

    @JvmStatic
    var appInfo: AppInfo? = null

    @JvmStatic
    var commonProxy: CommonProxy? = null

    @JvmStatic
    var ruleEngine: IRuleEngineService? = null

    @JvmStatic
    var eventMonitor: EventMonitor? = null

    /** The service that reads Fresco's image requests (stack events of 400600). */
    @JvmStatic
    var frescoService: INetworkApiService? = null

    /** Opens hooked URL connections wrapped (api 400000). */
    @JvmStatic
    var urlConnectionService: IUrlConnectionService? = null

    private val services = ConcurrentHashMap<Int, INetworkApiService>()

    @JvmStatic
    fun setSettingsSupplier(supplier: (() -> HeliosSettings)?) {
        settingsSupplier = supplier
    }

    @JvmStatic
    val settings: HeliosSettings?
        get() = runCatching { settingsSupplier?.invoke() }.getOrNull()

    /** Offline (debug) builds report more detail and show report conflicts. */
    @JvmStatic
    val isOffLineEnv: Boolean
        get() = appInfo?.isDebug == true

    @JvmStatic
    fun registerService(id: Int, service: INetworkApiService) {
        services[id] = service
    }

    /** The service registered for an API id, or null. */
    @JvmStatic
    fun selectService(id: Int): INetworkApiService? = services[id]

    /** The host app as the reports name it. */
    class AppInfo @JvmOverloads constructor(
        val application: Application?,
        val isDebug: Boolean = false,
        val networkEnv: String = "",
        val networkLane: String = "",
    )

    /** Who the device and the signed-in user are (read on each event). */
    class CommonProxy(
        val deviceIdProvider: (() -> String?)? = null,
        val userIdProvider: (() -> String?)? = null,
    )

    /** Receives the monitor events (service name, category, metric, log_extra). */
    fun interface EventMonitor {
        fun monitorEvent(serviceName: String, category: JSONObject, metric: JSONObject, logExtra: JSONObject)
    }
}
