package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * The shutdown rules: for which hooked APIs they apply and how widely (siConfig), and which network
 * requests are dropped (fuseConfigs) or rewritten (modifyConfigs).
 */
data class ShutdownConfig(
    @SerializedName("si_config")
    val siConfig: List<ShutdownRule> = emptyList(),
    @SerializedName("fuse_configs")
    val fuseConfigs: List<FuseConfig> = emptyList(),
    @SerializedName("modify_configs")
    val modifyConfigs: List<ModifyConfig> = emptyList(),
)
