/*
 * Routes report logs to listeners keyed by report type, and flushes all of them on a background
 * executor. registerPerfListener must run before dispatchReport can succeed, because only it calls
 * the private addListener.
 */
package com.ss.android.ugc.aweme.tv.report

import bolts.Task
import com.bytedance.otis.report.TraceInfo
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.perf.metrics.PerfReporter
import org.json.JSONObject

object ReportRegistry {
    private val listeners = mutableMapOf<String, ReportListener>()

    fun registerPerfListener() {
        addListener(PerfReporter.instance)
    }

    /**
     * 注册某个数据上报监听器
     */
    private fun addListener(listener: ReportListener) {
        // A later listener with the same type replaces the earlier one.
        listeners[listener.getReportType()] = listener
    }

    /**
     * 触发相应类型的单条数据上报
     */
    @JvmStatic
    fun dispatchReport(
        logType: String?,
        log: JSONObject?,
        trace: List<TraceInfo.TraceItem>?
    ): Boolean {
        if (logType == null) return false
        if (log == null) return false
        if (trace == null) return false

        // Returns false if no listener matches logType. A result of true means only that onReport
        // was called.
        val listener = listeners[logType] ?: return false
        listener.onReport(logType, log, trace)

        return true
    }

    @JvmStatic
    fun flushInBackground() {
        // Returns at once while flushAll runs on the executor. The resulting Task is not kept.
        Task.call(
            {
                flushAll()
            },
            ExecutorProvider.getExecutor()
        )
    }

    /**
     * 一次性上报。
     */
    private fun flushAll() {
        for (listener in listeners.values) {
            listener.flush()
        }
    }
}
