/*
 * Gson-mapped lists of API ids, excluded API ids and data-type strings; each defaults to empty,
 * but an explicit JSON null makes it null.
 */
package com.bytedance.pumbaa.base.config

import com.google.gson.annotations.SerializedName

data class GuardRange(
    @field:SerializedName("api_ids") val apiIds: List<Int>? = emptyList(),
    @field:SerializedName("exclude_api_ids") val excludeApiIds: List<Int>? = emptyList(),
    @field:SerializedName("data_types") val dataTypes: List<String>? = emptyList()
)
