package com.bytedance.pumbaa.api

import com.bytedance.pumbaa.base.CommonProxy
import com.bytedance.pumbaa.bpea.adapter.api.BpeaHook
import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineFunction

/**
 * The host's adapters: the common proxy plus the rule engine and BPEA adapters.
 */
data class PumbaaConfig(
    val commonConfig: CommonProxy,
    val ruleEngineConfig: RuleEngineFunction? = null,
    val bpeaConfig: BpeaHook? = null,
)

/** The name the host uses for its PumbaaConfig. */
typealias AdapterConfig = PumbaaConfig
