package com.ss.android.ugc.aweme.simreporter.metrics

/**
 * Engine metrics of one playback attached to its stop report (VideoPlayStopInfo): named values
 * such as frame drops or decoder times, as the player hands them over.
 */
data class MetricsInfo(
    val values: Map<String, Any> = emptyMap()
)
