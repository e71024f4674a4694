package com.ss.android.ugc.networkspeed

/**
 * The app's estimate of the download speed, in kbit/s, from the transfers the player and the
 * network layer report (addSample). It is a moving average (each new sample counts for ALPHA);
 * 0 until a sample arrives.
 */
object NetworkSpeedUtils {
    const val ALPHA = 0.3

    private var speedKbps = 0.0
    private var hasSample = false

    @JvmStatic
    fun getInstance(): NetworkSpeedUtils = this

    /** Records a transfer of bytes that took durationMs; ignored when either is not positive. */
    @JvmStatic
    @Synchronized
    fun addSample(bytes: Long, durationMs: Long) {
        if (bytes <= 0 || durationMs <= 0) return
        val kbps = bytes * 8.0 / durationMs
        speedKbps = if (hasSample) speedKbps + ALPHA * (kbps - speedKbps) else kbps
        hasSample = true
    }

    @JvmStatic
    @Synchronized
    fun reset() {
        speedKbps = 0.0
        hasSample = false
    }

    /** The estimate in kbit/s, rounded down. */
    @JvmStatic
    @Synchronized
    fun getSpeed(): Int = speedKbps.toInt()

    /** Same as getSpeed(), for callers reading it as a property of the instance. */
    val speed: Int
        @JvmName("speedValue") get() = getSpeed()

    @JvmStatic
    fun getInternetSpeed(): Int = getSpeed()

    /** The estimated bandwidth in bit/s. */
    @JvmStatic
    fun getBandwidth(): Int = minOf(Int.MAX_VALUE.toLong(), getSpeed() * 1000L).toInt()
}
