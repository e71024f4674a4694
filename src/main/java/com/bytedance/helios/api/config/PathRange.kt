/*
 * Lists path strings for RangeConf.matches: exact and prefix allow sets that exclude a path, and
 * exact and prefix block sets that confine it.
 */
package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

data class PathRange(
        @SerializedName("allow_list")
        val allowList: Set<String> = emptySet(),
        @SerializedName("block_list")
        val blockList: Set<String> = emptySet(),
        @SerializedName("start_with_allow_list")
        val startWithAllowList: Set<String> = emptySet(),
        @SerializedName("start_with_block_list")
        val startWithBlockList: Set<String> = emptySet(),
)
