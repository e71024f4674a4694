package com.bytedance.pumbaa.ruler.adapter.api

import com.google.gson.JsonObject

/**
 *   rule engine 设置类
 */
data class RuleEngineSettings(
    val ruleEngineConfig: RuleEngineConfig? = null,
    val strategyConfig: JsonObject? = null
)
