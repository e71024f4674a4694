/*
 * Snapshot built by getParameters, with both durations in milliseconds.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.prediction

data class LoginPredictionParameters(
    val videoViewedCount: Int,
    val appSession: Long,
    val currentVideoId: String,
    val currentVideoDuration: Long,
) {

}
