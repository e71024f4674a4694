package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * The shutdown rules: sensitive APIs switched off (siConfig), network requests dropped
 * (fuseConfigs) or rewritten (modifyConfigs).
 */
data class ShutdownConfig(
    @SerializedName("si_config")
    val siConfig: List<ShutdownRule> = emptyList(),
    @SerializedName("fuse_configs")
    val fuseConfigs: List<FuseConfig> = emptyList(),
    @SerializedName("modify_configs")
    val modifyConfigs: List<ModifyConfig> = emptyList(),
) {
    /**
     * Whether the API id is shut down for a device that falls at samplePoint (0..1) of the rollout:
     * some rule lists the id and its rate (lowAndroid below Android 8, else overall) covers the point.
     */
    fun isShutdown(apiId: Int, sdkInt: Int, samplePoint: Double): Boolean =
        siConfig.any { rule ->
            rule.siIds.contains(apiId) && samplePoint < (if (sdkInt < 26) rule.lowAndroid else rule.overall)
        }
}
