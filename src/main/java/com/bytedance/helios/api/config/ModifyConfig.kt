/*
 * Bundles a name, a RangeConf whose matches selects requests, and a ModifyConf of string maps,
 * each defaulting when JSON omits it.
 */
package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

data class ModifyConfig(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("range_conf")
        val rangeConf: RangeConf = RangeConf(),
        @SerializedName("modify_conf")
        val modifyConf: ModifyConf = ModifyConf(),
)
