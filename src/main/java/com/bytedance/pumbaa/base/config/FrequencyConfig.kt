/*
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps
 * these defaults for keys missing from the JSON; timeInterval defaults to one minute in
 * milliseconds (60000).
 */
package com.bytedance.pumbaa.base.config

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class FrequencyConfig(
    @field:SerializedName("max_called_times") val maxCalledTimes: Int = 10,
    @field:SerializedName("time_interval") val timeInterval: Long = TimeUnit.MINUTES.toMillis(1L),
    @field:SerializedName("max_store_size") val maxStoreSize: Int = 100,
    @field:SerializedName("name") val name: String? = "",
    @field:SerializedName("guard_range") val guardRange: GuardRange? = GuardRange()
)
