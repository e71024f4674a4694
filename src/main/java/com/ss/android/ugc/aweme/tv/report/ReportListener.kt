package com.ss.android.ugc.aweme.tv.report

import com.bytedance.otis.report.b_2
import com.bytedance.otis.report.c_2
import org.json.JSONObject

interface ReportListener : b_2 {
    override fun onReport(logType: String?, log: JSONObject?, trace: List<c_2.a_2?>?) {
        if (log == null) return
        if (logType == null) return
        if (trace == null) return

        // Null entries in trace are dropped, so handleReport never sees null items. A null log,
        // type or trace skips the report silently.
        handleReport(log, trace.filterNotNull().toMutableList())
    }

    fun handleReport(log: JSONObject, trace: List<c_2.a_2>)

    fun flush()

    fun getReportType(): String
}
