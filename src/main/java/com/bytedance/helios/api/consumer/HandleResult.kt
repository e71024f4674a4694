package com.bytedance.helios.api.consumer

/**
 * What the privacy rules did with one call: skipped, fused (dropped), modified, and whether that
 * counts as a shutdown or a guard hit.
 */
class HandleResult {
    var skipped = false
    var fused = false
    var modified = false
    var shutdown = false
    var isGuard = false

    override fun toString(): String =
        "HandleResult(skipped=$skipped, fused=$fused, modified=$modified, shutdown=$shutdown, isGuard=$isGuard)"
}
