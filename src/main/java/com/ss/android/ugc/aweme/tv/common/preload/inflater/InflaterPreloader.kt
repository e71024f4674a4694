/*
 * Wraps UltimateInflater with one-time setup, preloading by id, and inflation that reports
 * statistics. PreloadMonitor gets the library's preload and inflate callbacks and merges them, per
 * layout resource id, into the shared results map. inflateWithStats inflates a layout, copies its
 * entry under the same lock, and turns the copy into a LayoutPreloadReport. initialize is meant to
 * run first: it applies ViewConfigurationHack, then passes the monitor, the background executor
 * and the cache keep-alive times of 30 and 60 seconds.
 */
package com.ss.android.ugc.aweme.tv.common.preload.inflater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.crash.CrashReporter
import com.bytedance.otis.ultimate.inflater.UltimateInflater
import com.bytedance.otis.ultimate.inflater.UltimateInflaterConfig
import com.bytedance.otis.ultimate.inflater.UltimateInflaterMonitor
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.common.preload.LayoutPreloadReport
import com.ss.android.ugc.aweme.tv.common.preload.ViewConfigurationHack
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

object InflaterPreloader {

    /**
     * Set on the first initialize call, so later calls return at once.
     */
    private var initialized = false

    /**
     * Keyed by layout resource id in insertion order. Both the monitor and inflateWithStats
     * synchronize on this map.
     */
    val results: MutableMap<Int, UltimatePreloadResult> = LinkedHashMap()

    /**
     * An entry created only by an inflate callback still shows preloadSuccess as false, because
     * that default is kept until a preload callback changes it.
     */
    data class UltimatePreloadResult constructor(
        var preloadSuccess: Boolean? = false,
        var preloadDuration: Long? = null,
        var inflateSuccess: Boolean? = false,
        var inflateDuration: Long? = null,
        var inflateCacheType: UltimateInflaterMonitor.CacheType? = null,
        var errorMessage: String? = null
    )

    class PreloadMonitor: UltimateInflaterMonitor {

        /** Updates resId's entry under the lock that every reader of results takes. */
        private fun record(resId: Int, update: UltimatePreloadResult.() -> Unit) = synchronized(results) {
            // The first callback for a resId creates a default entry, and each later callback
            // updates the same object in place.
            results.getOrPut(resId, ::UltimatePreloadResult).update()
        }

        override fun onPreloadSuccess(resId: Int, layoutName: String?, duration: Long) {
            record(resId) {
                preloadSuccess = true
                preloadDuration = duration
            }
            super.onPreloadSuccess(resId, layoutName, duration)
        }

        // On error the earlier preloadDuration is left as it was. errorMessage may be null if the
        // throwable carries no message.
        override fun onPreloadError(resId: Int, layoutName: String?, error: Throwable) {
            CrashReporter.report(error, "UltimateInflaterOnPreloadError")
            record(resId) {
                preloadSuccess = false
                errorMessage = error.message
            }
            super.onPreloadError(resId, layoutName, error)
        }

        override fun onInflateSuccess(resId: Int, layoutName: String?, cacheType: UltimateInflaterMonitor.CacheType?, duration: Long) {
            record(resId) {
                inflateSuccess = true
                inflateDuration = duration
                inflateCacheType = cacheType
            }
            super.onInflateSuccess(resId, layoutName, cacheType, duration)
        }
    }

    fun initialize(context: Context) {
        if (initialized) return
        initialized = true
        // The hack's Boolean result is ignored, so setup continues even when the swap fails.
        ViewConfigurationHack.tryHack(context)
        UltimateInflater.initialize(
            UltimateInflaterConfig.Builder(context)
                .monitor(PreloadMonitor())
                .executor(ThreadPools.getBackgroundExecutor())
                .creatingCacheKeepAliveTime(30, TimeUnit.SECONDS)
                .readyCacheKeepAliveTime(60, TimeUnit.SECONDS)
                .build()
        )
    }

    fun preload(context: Context, layouts: List<Int>) {
        // Ids are passed to the library one by one in list order; duplicates are not removed.
        layouts.forEach { layout ->
            UltimateInflater.preload(context, layout)
        }
    }

    fun inflateWithStats(context: Context, resId: Int, root: ViewGroup?, attachToRoot: Boolean, report: LayoutPreloadReport): View {
        val view = UltimateInflater.inflate(context, resId, root, attachToRoot)
        // The copy is taken under the lock, so callbacks running at the same time cannot change
        // fields while the report is being filled.
        val result = synchronized(results) { results[resId]?.copy() }
        // If no callback has recorded this id, nothing is reported, but the view is still
        // returned.
        if (result != null) {
            report.setLayoutName(context.resources.getResourceName(resId))
            report.setInflateSuccess(result.inflateSuccess)
            report.setInflateDuration(result.inflateDuration)
            report.setPreloadSuccess(result.preloadSuccess)
            report.setPreloadDuration(result.preloadDuration)
            report.setErrorMessage(result.errorMessage)
            report.setInflateResult(
                when (result.inflateCacheType) {
                    UltimateInflaterMonitor.CacheType.READY -> "ready"
                    UltimateInflaterMonitor.CacheType.NO_CACHE -> "no_cache"
                    UltimateInflaterMonitor.CacheType.CREATING -> "creating"
                    else -> "None"
                }
            )
            report.report()
        }
        return view
    }
}
