package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * How many frames of a call stack are kept for a network event.
 */
data class StackConfig(
    @SerializedName("max_depth")
    val maxDepth: Int = 50,
)
