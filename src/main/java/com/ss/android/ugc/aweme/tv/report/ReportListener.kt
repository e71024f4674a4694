/*
 * Adapts the library callback. onReport drops any call with a null log, type or trace, and strips
 * null trace items.
 */
package com.ss.android.ugc.aweme.tv.report

import com.bytedance.otis.report.TraceInfo
import org.json.JSONObject

interface ReportListener : com.bytedance.otis.report.ReportListener {
    override fun onReport(logType: String?, log: JSONObject?, trace: List<TraceInfo.TraceItem?>?) {
        if (log == null) return
        if (logType == null) return
        if (trace == null) return

        // logType is not forwarded, so implementations identify themselves through getReportType.
        handleReport(log, trace.filterNotNull().toMutableList())
    }

    fun handleReport(log: JSONObject, trace: MutableList<TraceInfo.TraceItem>)

    fun flush()

    fun getReportType(): String
}
