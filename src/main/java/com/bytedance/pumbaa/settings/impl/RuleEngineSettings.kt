package com.bytedance.pumbaa.settings.impl

import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineConfig

/**
 * The rule engine config from the server settings ("rule_engine_config"); null until settings came.
 */
object RuleEngineSettings {
    @Volatile
    private var config: RuleEngineConfig? = null

    @JvmStatic
    fun get(): RuleEngineConfig? = config

    @JvmStatic
    fun set(value: RuleEngineConfig?) {
        config = value
    }
}
