package com.bytedance.helios.api.consumer

/**
 * What the privacy rules did with one call: skipped, fused (dropped), modified, whether that
 * counts as a shutdown, a control or a guard hit, whether the hook intercepts the call, and the
 * value that stands in for the call's target when it does (mockResult).
 */
class HandleResult {
    var skipped = false
    var fused = false
    var modified = false
    var shutdown = false
    var isGuard = false
    var isControl = false
    var intercepted = false
    var mockResult: Any? = null

    val isFuse: Boolean get() = fused
    val isModify: Boolean get() = modified

    override fun toString(): String =
        "HandleResult(skipped=$skipped, fused=$fused, modified=$modified, shutdown=$shutdown, " +
            "isControl=$isControl, isGuard=$isGuard, intercepted=$intercepted)"
}
