package com.bytedance.pumbaa.settings.impl

import com.google.gson.JsonObject

/**
 * The rule engine strategies from the server settings ("rule_engine_strategy"); null until
 * settings came.
 */
object StrategySettings {
    @Volatile
    private var strategy: JsonObject? = null

    @JvmStatic
    fun getDynamicStrategy(): JsonObject? = strategy

    @JvmStatic
    fun set(value: JsonObject?) {
        strategy = value
    }
}
