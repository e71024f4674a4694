/*
 * Configures a family of sub-services behind one entry point. init casts its loosely typed
 * arguments and fills any missing common dependencies with defaults or registry lookups. It then
 * walks every ICommonService registered with ServiceManager and calls each kind's own init with
 * the parts of the config that kind needs. The instance comes from the plugin manager when one is
 * registered there; otherwise a lazily created singleton is stored on MonsterPluginManager.
 * updateSettings forwards to the same registered services, skipping this class.
 */
package com.bytedance.pumbaa

import android.os.SystemClock

import com.bytedance.android.service.ServiceRegistry
import com.bytedance.pumbaa.api.HostConfig
import com.bytedance.pumbaa.api.IPumbaaService
import com.bytedance.pumbaa.api.PumbaaCallbacks
import com.bytedance.pumbaa.api.PumbaaConfig
import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.base.ConfigPair
import com.bytedance.pumbaa.base.ICommonService
import com.bytedance.pumbaa.bpea.adapter.api.IBPEAPumbaaService
import com.bytedance.pumbaa.common.interfaces.IExceptionMonitor
import com.bytedance.pumbaa.common.interfaces.IStore
import com.bytedance.pumbaa.hybrid.api.IHybridService
import com.bytedance.pumbaa.monitor.adapter.api.IMonitorService
import com.bytedance.pumbaa.network.adapter.api.INetworkService
import com.bytedance.pumbaa.pdp.adapter.api.IPDPPumbaaService
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService
import com.ss.android.ugc.MonsterPluginManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class PumbaaServiceImpl : IPumbaaService {
    companion object {

        @JvmStatic
        fun getInstance(): IPumbaaService {
            // A service registered with the plugin manager takes precedence over the local
            // singleton.
            var instance = MonsterPluginManager.getService(IPumbaaService::class.java)
            if (instance != null) return instance as IPumbaaService

            // Double-checked creation under a lock on the interface class, so concurrent first
            // callers share one instance. The unlocked check avoids taking the lock once the
            // instance exists.
            if (MonsterPluginManager.pumbaaService == null) {
                synchronized(IPumbaaService::class.java) {
                    if (MonsterPluginManager.pumbaaService == null) {
                        MonsterPluginManager.pumbaaService = PumbaaServiceImpl()
                    }
                }
            }
            // Casts to the concrete class; when the field was null, the block above sets it to a
            // PumbaaServiceImpl.
            return MonsterPluginManager.pumbaaService as PumbaaServiceImpl
        }

        /**
         * Each dependency getter is recomputed on every access. The plugin manager is asked first,
         * then ServiceRegistry. The registry lookup is asserted non-null, so a dependency missing
         * from both throws a NullPointerException.
         */
        private val store: IStore
            get() = MonsterPluginManager.getService(IStore::class.java) as IStore?
                ?: ServiceRegistry.getInstance().lookup(IStore::class.java)!!.get() as IStore
        private val exceptionMonitor: IExceptionMonitor
            get() = MonsterPluginManager.getService(IExceptionMonitor::class.java) as IExceptionMonitor?
                ?: ServiceRegistry.getInstance()
                .lookup(IExceptionMonitor::class.java)!!.get() as IExceptionMonitor
        private val ruleEngine: IRuleEngineService
            get() = MonsterPluginManager.getService(IRuleEngineService::class.java) as IRuleEngineService?
                ?: ServiceRegistry.getInstance().lookup(IRuleEngineService::class.java)!!.get() as IRuleEngineService
        private val policyDecision: IPolicyDecision
            get() = MonsterPluginManager.getService(IPolicyDecision::class.java) as IPolicyDecision?
                ?: ServiceRegistry.getInstance()
                .lookup(IPolicyDecision::class.java)!!.get() as IPolicyDecision
    }

    private val tag = "PumbaaServiceImpl"

    private var baseConfig: AppInfo? = null
    private var apiConfig: PumbaaConfig? = null
    private var hostConfig: HostConfig? = null
    /**
     * Set only by init. TimedCallback reads it to forward the monitor's initialized signal.
     */
    var callbacks: PumbaaCallbacks? = null
        private set

    override fun init(
        baseConfig: AppInfo?,
        apiConfig: Any?,
        hostConfig: Any?,
        callback: Any?
    ) {
        // apiConfig is cast to a non-null PumbaaConfig, so passing null or another type throws
        // here. The host and callback arguments may be null.
        initServices(
            appInfo = baseConfig,
            config = apiConfig as PumbaaConfig,
            host = hostConfig as HostConfig?,
            callbackSet = callback as PumbaaCallbacks?
        )
    }


    private fun initServices(
        appInfo: AppInfo?,
        config: PumbaaConfig,
        host: HostConfig?,
        callbackSet: PumbaaCallbacks?
    ) {
        SystemClock.elapsedRealtimeNanos()
        baseConfig = appInfo
        hostConfig = host
        callbacks = callbackSet
        // Builds a copy of the config with each missing common dependency filled in. Logger, app
        // log and event monitor come from their default singletons. Store, exception monitor and
        // rule engine come from the lookups above. policyDecision is always replaced by the
        // looked-up service, whatever the config held.
        apiConfig = config.copy(commonConfig = config.commonConfig.copy(
            logger = config.commonConfig.logger ?: com.bytedance.pumbaa.common.impl.logger.DefaultLogger.getInstance(),
            appLog = config.commonConfig.appLog ?: com.bytedance.pumbaa.common.impl.applog.DefaultAppLog.getInstance(),
            eventMonitor = config.commonConfig.eventMonitor
                ?: com.bytedance.pumbaa.common.impl.event.monitor.DefaultEventMonitor.getInstance(),
            store = config.commonConfig.store ?: PumbaaServiceImpl.store,
            exceptionMonitor = config.commonConfig.exceptionMonitor ?: PumbaaServiceImpl.exceptionMonitor,
            ruleEngine = config.commonConfig.ruleEngine ?: PumbaaServiceImpl.ruleEngine,
            policyDecision = PumbaaServiceImpl.policyDecision))
        SystemClock.elapsedRealtimeNanos()
        // Services are matched by type in this order of checks. A service matching none of the six
        // kinds is left uninitialized, and one matching several gets only the first matching init.
        for (iCommonService in ServiceManager.get().getServices(ICommonService::class.java!!)) {
            if (iCommonService is IMonitorService) {
                // Start time passed to TimedCallback, which the monitor service calls back once it
                // has initialized.
                val versionBegin = SystemClock.elapsedRealtimeNanos()
                iCommonService.init(
                    baseConfig, apiConfig?.commonConfig!!, hostConfig?.paramsProvider,
                    TimedCallback(versionBegin, this@PumbaaServiceImpl, baseConfig)
                )
                SystemClock.elapsedRealtimeNanos()
            } else if (iCommonService is INetworkService) {
                SystemClock.elapsedRealtimeNanos()
                iCommonService.init(
                    baseConfig, apiConfig?.commonConfig!!, hostConfig?.paramsProvider, callbacks?.networkCallback
                )
                SystemClock.elapsedRealtimeNanos()
            } else if (iCommonService is com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService) {
                SystemClock.elapsedRealtimeNanos()
                // Receives the common and rule-engine configs as a pair, plus the host's
                // rule-engine hooks. A null half of the pair is passed on as is.
                iCommonService.init(
                    baseConfig,
                    ConfigPair(apiConfig?.commonConfig, apiConfig?.ruleEngineConfig),
                    hostConfig?.ruleEngineHost,
                )
                SystemClock.elapsedRealtimeNanos()
            } else if (iCommonService is IBPEAPumbaaService) {
                SystemClock.elapsedRealtimeNanos()
                // Gets two pairs: the common config with the BPEA config, and the host's BPEA
                // service with its host config.
                iCommonService.init(
                    baseConfig,
                    ConfigPair(apiConfig?.commonConfig, apiConfig?.bpeaConfig),
                    ConfigPair(hostConfig?.bpeaHostService, hostConfig?.bpeaHostConfig),
                )
                SystemClock.elapsedRealtimeNanos()
            } else if (iCommonService is IPDPPumbaaService) {
                SystemClock.elapsedRealtimeNanos()
                // The third argument is a lambda that always returns null.
                iCommonService.init(
                    baseConfig,
                    apiConfig?.commonConfig!!,
                    { null}
                )
                SystemClock.elapsedRealtimeNanos()
            } else if (iCommonService is IHybridService) {
                SystemClock.elapsedRealtimeNanos()
                // Unlike the other branches, a null commonConfig skips the hybrid service instead
                // of throwing.
                apiConfig?.commonConfig?.let {
                    iCommonService.init(baseConfig, it, hostConfig?.hybridHost)
                    SystemClock.elapsedRealtimeNanos()
                }
            }
        }
        SystemClock.elapsedRealtimeNanos()
    }

    override fun updateSettings() {
        for (iCommonService in ServiceManager.get().getServices(ICommonService::class.java!!)) {
            // Excludes this class in case it is itself registered as an ICommonService, since
            // calling updateSettings on it would re-enter this loop endlessly.
            if (iCommonService !is PumbaaServiceImpl) {
                iCommonService.updateSettings()
            }
        }
    }
}
