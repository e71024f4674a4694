package com.bytedance.pumbaa.base

import com.bytedance.pumbaa.common.interfaces.IAppLog
import com.bytedance.pumbaa.common.interfaces.IEventMonitor
import com.bytedance.pumbaa.common.interfaces.IExceptionMonitor
import com.bytedance.pumbaa.common.interfaces.ILogger
import com.bytedance.pumbaa.common.interfaces.IStore
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService

/**
 * What the host gives every privacy module: suppliers of live app values (read on each call) and
 * the shared services; PumbaaServiceImpl fills the services left null with defaults.
 */
data class CommonProxy(
    val appLogParamsSupplier: () -> String? = { null },
    val curUserIdSupplier: () -> String? = { null },
    val editLocaleSupplier: () -> String? = { null },
    val appStringSupplier: () -> String? = { null },
    val ttnetStringSupplier: () -> String? = { null },
    val settingSupplier: Map<String, () -> Boolean?> = emptyMap(),
    val logger: ILogger? = null,
    val appLog: IAppLog? = null,
    val eventMonitor: IEventMonitor? = null,
    val store: IStore? = null,
    val exceptionMonitor: IExceptionMonitor? = null,
    val ruleEngine: IRuleEngineService? = null,
    val policyDecision: IPolicyDecision? = null,
) {
    /** A host setting by name ("is_kids_mode", "is_not_consent"); null when not supplied. */
    fun getSetting(name: String): Boolean? = settingSupplier[name]?.invoke()
}
