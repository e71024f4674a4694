package com.ss.android.ugc.aweme.tv.perf

import com.bytedance.otis.report.TraceInfo

fun TraceInfo.getOtisEntry(entry: String) = getEntry(entry)

fun TraceInfo.triggerOtisEntry(entry: String) {
    getEntry(entry).trigger()
}

/**
 * prepare() then start() run before the block, and nothing follows it.
 */
inline fun TraceInfo.withOtisSession(entry: TraceInfo.() -> Unit) {
    prepare()
    start()

    entry()
}
