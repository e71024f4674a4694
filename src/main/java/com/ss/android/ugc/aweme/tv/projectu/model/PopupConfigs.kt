/*
 * Describes popup settings that Gson fills from JSON by serialized name; the no-argument
 * constructor gives Gson its starting instance, so absent keys leave the feature disabled with
 * null texts and times.
 */
package com.ss.android.ugc.aweme.tv.projectu.model

import com.google.gson.annotations.SerializedName

class PopupConfigs
private constructor(
    @SerializedName("enable") val isEnabled: Boolean = false,
    @SerializedName("popupTexts") val popupTexts: PopupTexts? = null,
    @SerializedName("popupTimes") val popupTimes: PopupTimes? = null,
) {

    constructor() : this(false, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupConfigs) return false
        return isEnabled == other.isEnabled &&
                popupTexts == other.popupTexts &&
                popupTimes == other.popupTimes
    }

    override fun hashCode(): Int {
        // Combines fields with multiplier 31; enabled with both parts null gives 1, then 31, then
        // 961.
        var result = if (isEnabled) 1 else 0
        result = 31 * result + (popupTexts?.hashCode() ?: 0)
        result = 31 * result + (popupTimes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PopupConfigs(isEnabled=$isEnabled, popupTexts=$popupTexts, popupTimes=$popupTimes)"
    }

    companion object {
        fun default(): PopupConfigs {
            // Every call returns the same shared instance.
            return DEFAULT
        }

        private val DEFAULT = PopupConfigs()

    }
}
