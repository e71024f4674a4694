package com.ss.android.ugc.aweme.video.preload.api

/**
 * The preloader's link to the download-speed prediction: it reads the prediction and reports
 * cache and play durations and bitrate samples.
 */
interface NetworkSpeedConfig {
    fun getPredictedSpeed(): Int
    fun onCacheDuration(cacheDuration: Int)
    fun onPlayDuration(duration: Int)
    fun onBitrateSample(curMediaMilli: Double, realBRKbps: Double, averageSizeBits: Long)
    fun reset()
    fun getSpeedLevel(): Int
}
