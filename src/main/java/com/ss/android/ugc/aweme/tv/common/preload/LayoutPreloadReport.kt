/*
 * Collects one layout's preload and inflate statistics and sends them as a "tv_layout_preload"
 * performance event. Callers get an instance from Factory.create(), set whichever fields they
 * know, and then call report(). Fields left unset keep their defaults: false for the two success
 * flags and null for the rest. report() builds the JSON inside a task on the ExecutorProvider
 * executor, so the fields are read when that task runs, not when report() is called.
 */
package com.ss.android.ugc.aweme.tv.common.preload

import tasks.TaskRunner
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.codec.DeviceInfo2
import org.json.JSONObject
import java.util.concurrent.Callable

class LayoutPreloadReport {

    private var layoutName: String? = null
    /**
     * Nullable, but it starts as false, so a report that never learns of a preload still says it
     * failed rather than leaving the flag out.
     */
    private var preloadSuccess: Boolean? = false
    private var preloadDuration: Long? = null
    private var inflateSuccess: Boolean? = false
    private var inflateDuration: Long? = null
    private var inflateResult: String? = null
    private var errorMessage: String? = null

    fun setLayoutName(layoutName: String?) {
        this.layoutName = layoutName
    }

    fun setPreloadSuccess(preloadSuccess: Boolean?) {
        this.preloadSuccess = preloadSuccess
    }

    fun setPreloadDuration(preloadDuration: Long?) {
        this.preloadDuration = preloadDuration
    }

    fun setInflateSuccess(inflateSuccess: Boolean?) {
        this.inflateSuccess = inflateSuccess
    }

    fun setInflateDuration(inflateDuration: Long?) {
        this.inflateDuration = inflateDuration
    }

    fun setInflateResult(inflateResult: String?) {
        this.inflateResult = inflateResult
    }

    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }

    fun report() {
        // The JSON is built and logged off the calling thread; report() returns before the event
        // is sent.
        TaskRunner.call(
            Callable {
                JSONObject().apply {
                    // Only the part after the last "/" is kept, so "pkg:layout/feed_item" becomes
                    // "feed_item". A name with no "/" is kept whole, and a null name stays null.
                    // With org.json, putting a null value drops the key, so every null field is
                    // left out of the event.
                    put("layout_name", layoutName?.split("/")?.last())
                    put("preload_success", preloadSuccess)
                    put("preload_duration", preloadDuration)
                    put("inflate_success", inflateSuccess)
                    put("inflate_duration", inflateDuration)
                    put("inflate_result", inflateResult)
                    put("error_message", errorMessage)
                }.let { log ->
                    PerfEventReporter.logEvent(
                        "tv_layout_preload",
                        DeviceInfo2.toJson(log, AppContextHolder.getContext())
                    )
                }
            },
            ExecutorProvider.getExecutor()
        )
    }

    companion object Factory {

        fun create(): LayoutPreloadReport {
            return LayoutPreloadReport()
        }
    }
}
