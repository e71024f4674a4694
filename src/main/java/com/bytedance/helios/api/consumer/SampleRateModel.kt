package com.bytedance.helios.api.consumer

/**
 * Which samplings one event passed: fuse (report a control by the fuse pipeline), control (report
 * a control by the guard pipeline) and analyze (report the request's features), with the rates
 * they were drawn from.
 */
class SampleRateModel {
    var fuseSampled = false
    var controlSampled = false
    var analyzeSampled = false
    var sampleRateConfig: SampleRateConfig? = null

    /** The rates (0.0–1.0) of the samplings; monitorNormal is the analyze rate. */
    data class SampleRateConfig(
        val monitorNormal: Double = 0.0,
        val fuse: Double = 0.0,
        val control: Double = 0.0,
    )

    override fun toString(): String =
        "SampleRateModel(fuseSampled=$fuseSampled, controlSampled=$controlSampled, analyzeSampled=$analyzeSampled, config=$sampleRateConfig)"
}
