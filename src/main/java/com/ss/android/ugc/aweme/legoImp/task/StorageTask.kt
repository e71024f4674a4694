package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import com.brivotix.storage.CacheContext
import com.brivotix.storage.CacheDirectory
import com.brivotix.storage.EventReporter
import com.brivotix.storage.LargeCacheFinder
import com.brivotix.storage.StorageChecker
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import org.json.JSONObject
import java.io.File

/**
 * Checks storage and trims the app's caches after boot (storage and cache part).
 * Its BOOT_FINISH place in the launch order is kept. The large directories (10 MB and more) are
 * found and reported; those directly in the cache directories (internal and external) are
 * deleted, except the ones the app manages itself ([KEEP]); the files directories are only
 * reported.
 */
class StorageTask : LegoTask {

    override fun type(): TaskType = TaskType.BOOT_FINISH

    override fun run(context: Context?) {
        context ?: return
        val large = LargeCacheFinder.findLargeDirs(context, KEEP, emptyList()) ?: return
        val directories = ArrayList<CacheDirectory>()
        context.cacheDir?.let { directories.add(cacheDirectory("cache", it, "p/cache", large)) }
        runCatching { context.externalCacheDir }.getOrNull()?.let {
            directories.add(cacheDirectory("external_cache", it, "e/cache", large))
        }
        StorageChecker.check(context, CacheContext().apply {
            autoClean = true
            excludedNames = KEEP
            reporter = AnalyticsReporter
            this.directories = directories
        })
    }

    private fun cacheDirectory(
        name: String,
        dir: File,
        prefix: String,
        large: List<Map.Entry<String, Long>>
    ): CacheDirectory {
        val children = large.map { it.key }
            .filter { it.startsWith(prefix + File.separator) }
            .map { it.substring(prefix.length + 1) }
            .filter { !it.contains(File.separator) }
            .map { CacheDirectory.CacheFile(it, dir.path + File.separator + it) }
        return CacheDirectory(name, dir.path, children)
    }

    /** Storage events go the way of every analytics event. */
    private object AnalyticsReporter : EventReporter {
        override fun logEvent(eventName: String, params: JSONObject) {
            ExecutorProvider.logEvent(eventName, params)
        }

        override fun logEventWithDetails(
            eventName: String,
            logParams: JSONObject,
            detailInfo: JSONObject,
            eventParams: JSONObject
        ) {
            val all = JSONObject(eventParams.toString())
            all.put("log", logParams)
            all.put("detail", detailInfo)
            ExecutorProvider.logEvent(eventName, all)
        }
    }

    companion object {
        /** Cache directories the app keeps and trims itself: the feed cache and the splash video. */
        @JvmField
        val KEEP: List<String> = listOf("feedCache", "splash")
    }
}
