package com.ss.android.ugc.aweme.tv.perf

import com.bytedance.otis.report.TraceInfo

fun TraceInfo.getOtisEntry(entry: String) = getEntry(entry)

fun TraceInfo.triggerOtisEntry(entry: String) {
    getEntry(entry).trigger()
}

/** The same as scene.getOtisEntry(entry), for callers that pass the scene first. */
@JvmName("getOtisEntryOf")
fun getOtisEntry(scene: TraceInfo, entry: String) = scene.getOtisEntry(entry)

/** The same as scene.triggerOtisEntry(entry), for callers that pass the scene first. */
@JvmName("triggerOtisEntryOf")
fun triggerOtisEntry(scene: TraceInfo, entry: String) = scene.triggerOtisEntry(entry)

/**
 * prepare() then start() run before the block, and nothing follows it.
 */
inline fun TraceInfo.withOtisSession(entry: TraceInfo.() -> Unit) {
    prepare()
    start()

    entry()
}
