package com.bytedance.pumbaa.api

import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineSettings2

/**
 * Live config suppliers of the host: the Helios settings (the network module's params) and the rule
 * engine settings, plus optional host parts of the BPEA and hybrid modules.
 */
data class HostConfig(
    val configSupplier: (() -> HeliosSettings)? = null,
    val ruleEngineConfigSupplier: (() -> RuleEngineSettings2)? = null,
    val bpeaHostService: Any? = null,
    val bpeaHostConfig: Any? = null,
    val hybridHost: Any? = null,
) {
    /** The network module's params: the Helios settings supplier. */
    val paramsProvider: (() -> HeliosSettings)? get() = configSupplier

    /** The rule engine module's host part: its settings supplier. */
    val ruleEngineHost: (() -> RuleEngineSettings2)? get() = ruleEngineConfigSupplier
}

/** The name the host uses for its HostConfig. */
typealias HeliosConfig = HostConfig
