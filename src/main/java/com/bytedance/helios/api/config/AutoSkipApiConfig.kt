package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * An API id whose events are skipped once it was seen more than maxCount times.
 */
data class AutoSkipApiConfig(
    @SerializedName("max_count")
    val maxCount: Int = 0,
)
