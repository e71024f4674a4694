/*
 * Immutable holder of two switches and two double rate settings, defaulting to false and 0.0. The
 * properties are private and reached through explicit getter methods, while the data class uses
 * all four for equality.
 */
package com.bytedance.helios.network.api.event

data class ShutdownSampleRateModel(
    private val fuseSampleRate: Boolean = false,
    private val modifySampleRate: Boolean = false,
    private val fuseSampleRateConfig: Double = 0.0,
    private val modifySampleRateConfig: Double = 0.0
) {
    fun getFuseSampleRate(): Boolean {
        return fuseSampleRate
    }

    fun getModifySampleRate(): Boolean {
        return modifySampleRate
    }

    fun getFuseSampleRateConfig(): Double {
        return fuseSampleRateConfig
    }

    fun getModifySampleRateConfig(): Double {
        return modifySampleRateConfig
    }
}
