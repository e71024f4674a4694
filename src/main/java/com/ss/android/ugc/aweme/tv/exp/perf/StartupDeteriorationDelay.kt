/*
 * Gson model of three startup delays in one config. Every parameter defaults to 0, so a missing
 * key leaves that delay at 0.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.google.gson.annotations.SerializedName

internal data class StartupDeteriorationDelay(
    @SerializedName("app_launch_to_splash_start_delay")
    val appLaunchToSplashStartDelay: Long = 0,
    @SerializedName("splash_start_to_splash_end_delay")
    val splashStartToSplashEndDelay: Long = 0,
    @SerializedName("splash_end_to_first_video_delay")
    val splashEndToFirstVideoDelay: Long = 0
)
