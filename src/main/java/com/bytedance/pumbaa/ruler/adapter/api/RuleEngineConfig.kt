package com.bytedance.pumbaa.ruler.adapter.api

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Ruler Engine 配置解析类
 *
 */
data class RuleEngineConfig(
    @SerializedName("enable_rule_engine")
    val enableRuleEngine: Boolean = false,
    @SerializedName("expression_cache_size")
    val expressionCacheSize: Int = 100,
    @SerializedName("enable_app_log")
    val enableAppLog: Boolean = false,
    @SerializedName("log_level")
    val logLevel: Int = 5,
    @SerializedName("enable_precache_cel")
    val enablePrecacheCel: Boolean = true,
    @SerializedName("precache_rules")
    val precacheRules: List<String> = emptyList(),
    @SerializedName("main_thread_lock_time")
    val mainThreadLockTime: Long? = null,

    @SerializedName("enable_strategy_select_cache")
    val enableStrategySelectCache: Boolean = true,

    @SerializedName("enable_api_strategy")
    val enableApiStrategy: Boolean = false,

    @SerializedName("enable_simplify_set_select")
    val enableSimplifySetSelect: Boolean = true,
    @SerializedName("enable_instruction_list")
    val enableInstructionList: Boolean = false,


    @SerializedName("enable_rule_engine_for_bpea")
    val enableRuleEngineForBpea: Boolean = false,

    @SerializedName("enable_rule_engine_for_bpea_block")
    val enableRuleEngineForBpeaBlock: Boolean = false,

    @SerializedName("sync_cache_delay")
    val syncCacheDelay: Long? = 0L,

    /**
     * 全局采样率
     */
    @SerializedName("global_sample_rate")
    val globalSampleRate: JsonObject? = null,

    @SerializedName("enable_disk_cache")
    val enableDiskCache: Boolean = true,

    /**
     * bpea 场景开启ruler过滤
     */
    @SerializedName("enable_bpea_ruler_filter")
    val enableBPEARulerFilter: Boolean = false,

    @SerializedName("enable_fff")
    val enableFFF: Boolean = false,

    /**
     * ab tag
     */
    @SerializedName("ab_tag")
    val abTag: String? = null
)
