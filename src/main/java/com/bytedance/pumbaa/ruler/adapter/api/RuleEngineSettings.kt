package com.bytedance.pumbaa.ruler.adapter.api

import com.google.gson.o

/**
 *   rule engine 设置类
 */
data class RuleEngineSettings(
    val ruleEngineConfig: RuleEngineConfig? = null,
    val strategyConfig: o? = null
)
