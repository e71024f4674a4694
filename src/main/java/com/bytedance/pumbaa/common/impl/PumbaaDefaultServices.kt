/*
 * Builds the default privacy services in dependency order: the rule engine first, given an
 * app_foreground param getter, then the policy decision service built on it. Each is published by
 * interface to ServiceRegistry, and the modules to ServiceManager under ICommonService, so that
 * init can reach them. A flag under the object's lock turns repeat calls into no-ops.
 */
package com.bytedance.pumbaa.common.impl

import android.app.Application
import android.content.Context
import com.bytedance.android.service.ServiceRegistry
import com.bytedance.helios.network.NetworkServiceImpl
import com.bytedance.pumbaa.base.ICommonService
import com.bytedance.pumbaa.common.business.ForegroundMonitor
import com.bytedance.pumbaa.common.business.ForegroundStatusStore
import com.bytedance.pumbaa.common.impl.exception.CrashReporterExceptionMonitor
import com.bytedance.pumbaa.common.impl.store.SharedPreferencesStore
import com.bytedance.pumbaa.common.interfaces.IExceptionMonitor
import com.bytedance.pumbaa.common.interfaces.IStore
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.pdp.impl.PolicyDecisionServiceImpl
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService
import com.bytedance.pumbaa.ruler.impl.RuleEngineServiceImpl
import com.bytedance.ruler.core.api.ParamGetter
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.concurrent.Executors

/**
 * Registers the app's privacy modules before PumbaaServiceImpl.init looks them up: the store and
 * exception monitor (ServiceRegistry), the rule engine and policy decision modules (ServiceRegistry
 * and, as ICommonService, ServiceManager), the network module (ServiceManager), and starts foreground tracking, whose state the rules
 * read as the "app_foreground" param. Runs once.
 */
object PumbaaDefaultServices {
    @Volatile
    private var registered = false

    /**
     * Java callers reach this as a static method; the lock makes two concurrent first calls
     * register only once.
     */
    @JvmStatic
    @Synchronized
    fun register(context: Context) {
        if (registered) return
        // Set before any registration, so a call that throws partway is not retried: later calls
        // return at once.
        registered = true
        val registry = ServiceRegistry.getInstance()
        registry.register(IStore::class.java, SharedPreferencesStore(context))
        registry.register(IExceptionMonitor::class.java, CrashReporterExceptionMonitor())
        val ruleEngine = RuleEngineServiceImpl()
        ruleEngine.registerParamGetter(object : ParamGetter<Boolean> {
            override fun name() = "app_foreground"
            // Read on each rule evaluation, so rules see the current foreground state, not the
            // state at registration.
            override fun get(): Boolean = ForegroundStatusStore.getCurrentState().foreground
        })
        registry.register(IRuleEngineService::class.java, ruleEngine)
        // Takes the same rule engine instance registered above, so policy decisions evaluate with
        // the app_foreground getter.
        val policyDecision = PolicyDecisionServiceImpl(ruleEngine)
        registry.register(IPolicyDecision::class.java, policyDecision)
        ServiceManager.get().registerService(ICommonService::class.java, ruleEngine)
        ServiceManager.get().registerService(ICommonService::class.java, policyDecision)
        ServiceManager.get().registerService(ICommonService::class.java, NetworkServiceImpl())
        (context.applicationContext as? Application)?.let {
            // Skipped when the application context is not an Application, so foreground tracking
            // then never starts.
            ForegroundMonitor.startMonitoring(it, Executors.newSingleThreadExecutor())
        }
    }
}
