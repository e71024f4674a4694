package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * Hooked API ids (siIds) the shutdown rules apply to, with the share of devices they apply on:
 * overall, and on old Android versions (lowAndroid). 1.0 means every device, 0.0 none.
 */
data class ShutdownRule(
    @SerializedName("si_ids")
    val siIds: List<Int> = emptyList(),
    @SerializedName("overall")
    val overall: Double = 0.0,
    @SerializedName("low_android")
    val lowAndroid: Double = 0.0,
)
