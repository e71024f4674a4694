package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * URLs whose call stacks are uploaded with their network events.
 */
data class UploadBacktraceConfig(
    @SerializedName("urls")
    val urls: Set<String> = emptySet(),
)
