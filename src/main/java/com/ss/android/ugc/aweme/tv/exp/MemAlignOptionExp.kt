package com.ss.android.ugc.aweme.tv.exp

import com.google.gson.annotations.SerializedName

object MemAlignOptionExp {
    val DEFAULT = MemAlignOptionValue(false, "0")
    /**
     * Gson fills value from the "value" key and enabled from the "is_enable" key.
     */
    class MemAlignOptionValue(
        enabled: Boolean,
        @SerializedName("value")
        val value: String
    ) {
        // Starts from the constructor argument; deserialization sets it from "is_enable"
        @SerializedName("is_enable")
        val enabled: Boolean = enabled
    }
}
