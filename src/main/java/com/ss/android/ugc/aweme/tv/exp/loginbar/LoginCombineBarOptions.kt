package com.ss.android.ugc.aweme.tv.exp.loginbar

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin emits a no-arg constructor and Gson keeps these defaults
 * for keys absent from the JSON.
 */
data class LoginCombineBarOptions(
    @SerializedName("enable")
    val enableLoginBar: Boolean = false,
    @SerializedName("stage1_end_days")
    val stage1EndDay: Int = 3,
    @SerializedName("stage2_end_days")
    val stage2EndDay: Int = 9,
    /**
     * The login bar will be shown when video play at this time in stage2
     */
    @SerializedName("stage2_active_time_mill")
    val stage2ActiveTime: Long = 300000L,
    /**
     * The login bar will be shown when video play at this time in stage3
     */
    @SerializedName("stage3_active_time_mill")
    val stage3ActiveTime: Long = -1L,
) {
    override fun toString(): String {
        return "Options(enableLoginBar=$enableLoginBar, stage1EndDay=$stage1EndDay, stage2EndDay=$stage2EndDay, stage2ActiveTime=$stage2ActiveTime, stage3ActiveTime=$stage3ActiveTime)"
    }
}
