/*
 * Collects feed-cache measurements into mutable records and sends each one as a PerfEventReporter
 * event. The event JSON is wrapped by DeviceInfo2.toJson, and the send is handed to
 * TaskRunner.call with the ExecutorProvider executor. The consume, produce, mp4 download, cover
 * image and compliance records each have their own report. DownloadMonitor fills an mp4 download
 * record from its parent's timing callbacks and its own setters, between startMonitor and report.
 * Sending the consume event reads LastFetchStore's fetch age and exit time and then marks a new
 * fetch, so each consume send restarts that age.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.metrics

import tasks.TaskRunner
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheAccess
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.codec.DeviceInfo2
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import org.json.JSONObject

object PreloadCallbacks {
    /**
     * The disk-cache download timings plus the feed-cache downloader's record of one download,
     * reported as the feed_cache_mp4_downloader event ([FeedCacheMp4DownloaderMetrics]). The
     * downloader shares one ([getInstance]); startMonitor begins a record, report sends it.
     */
    class DownloadMonitor : com.ss.android.ugc.aweme.tv.feed.preload.metrics.DownloadMonitor() {
        /**
         * startMonitor and report replace this record, and the setters write into whichever record
         * is current at the time.
         */
        private var metrics = FeedCacheMp4DownloaderMetrics.createDefault()

        override fun onWriteTempFile(durationMs: Long) {
            // The parent's handling runs first, then the value is copied into the record as
            // download_duration.
            super.onWriteTempFile(durationMs)
            metrics.downloadDuration = durationMs
        }

        override fun onCopyToDest(durationMs: Long) {
            // Copied into the record as copy_duration after the parent has seen it.
            super.onCopyToDest(durationMs)
            metrics.copyDuration = durationMs
        }

        override fun onFileLength(length: Long) {
            // Copied into the record as content_length after the parent has seen it.
            super.onFileLength(length)
            metrics.contentLength = length
        }

        /** Starts the record of the download of [aid]; what an earlier one left is dropped. */
        @Synchronized
        fun startMonitor(aid: String) {
            // These inherited fields go back to -1, the same value the new record's durations and
            // length start with.
            writeTempFileMs = -1L
            copyToDestMs = -1L
            fileLength = -1L
            // Only aid is set here; every other field is back at its default.
            metrics = FeedCacheMp4DownloaderMetrics.createDefault().also { it.aid = aid }
        }

        fun setBitRate(bitRate: Int) {
            metrics.bitRate = bitRate
        }

        fun setGearName(gearName: String?) {
            metrics.gearName = gearName
        }

        fun setRatio(ratio: String?) {
            metrics.ratio = ratio
        }

        fun setBytevc1(isBytevc1: Boolean) {
            metrics.isBytevc1 = isBytevc1
        }

        /**
         * A record reported without setSuccess says download_success false; without recordError
         * its fail reason is null and so absent from the event.
         */
        fun setSuccess(success: Boolean) {
            metrics.downloadSuccess = success
        }

        fun recordError(reason: String?) {
            metrics.downloadFailReason = reason
        }

        /**
         * request_duration and total_duration stay -1 in the event unless these are called.
         */
        fun recordRequestTime(durationMs: Long) {
            metrics.requestDuration = durationMs
        }

        fun recordTotalTime(durationMs: Long) {
            metrics.totalDuration = durationMs
        }

        /** Sends the current record; the next download starts a new one. */
        @Synchronized
        fun report() {
            // The record is detached before sending, so a startMonitor or setter right after
            // report cannot change what this send reads.
            val done = metrics
            metrics = FeedCacheMp4DownloaderMetrics.createDefault()
            done.report()
        }

        companion object {
            /**
             * Built on first getInstance. Kotlin's default lazy mode is synchronized, so
             * concurrent first callers get the same instance.
             */
            private val shared by lazy { DownloadMonitor() }

            @JvmStatic
            fun getInstance(): DownloadMonitor = shared
        }
    }

    /** What a feed prefetch tells its caller: the most frequent failure and the request count. */
    interface PrefetchCallback {
        fun reportFailureReason(reason: String?)

        fun reportAttempts(attempts: Int)
    }

    /**
     * Fields for the feed_preload_consume event. A null field is left out of the JSON, because
     * JSONObject.put with a null value removes the key.
     */
    data class FeedCacheConsumeMetrics(
        var useCache: Boolean = false,
        var cannotUseCacheReason: String? = null,
        var usePreloadDuration: Long = 0,
        var isColdBoot: Boolean = false,
        var errorMessage: String? = null,
        var coverLoadSuccess: Boolean = false,
        var videoLoadSuccess: Boolean = false,
        var videoPreloadSize: Long = 0,
        var useGsonOpt: Boolean = false,
        var gsonDeserializeTime: Long = 0,
        var useNewDownloader: Boolean = false,
        var gsonDelayMs: Long = -1,
        var timeSinceVideoDownload: Long? = null,
    ) {
        fun report() {
            // Building and logging the event is done in send, passed to TaskRunner.call with the
            // shared executor.
            TaskRunner.call({ send() }, ExecutorProvider.getExecutor())
        }

        /**
         * The fields themselves are adjusted: 500 and 120 with gsonDelayMs 80 become 420 and 40.
         * The record keeps those values afterwards, while gson_delay_ms is still sent unchanged.
         */
        private fun send() {
            // -1 means no gson delay was recorded
            gsonDelayMs.takeIf { it != -1L }?.also { gsonDelay ->
                usePreloadDuration -= gsonDelay
                gsonDeserializeTime -= gsonDelay
            }
            PerfEventReporter.logEvent(
                "feed_preload_consume",
                DeviceInfo2.toJson(
                    JSONObject().apply {
                        put("is_preload_enabled", FeedCacheExp.isFeedCacheEnabled())
                        put("use_cache", useCache)
                        // Null here, and in error_message and time_since_video_download, drops the
                        // key from the event.
                        put("cannot_use_cache_reason", cannotUseCacheReason)
                        put("use_preload_duration", usePreloadDuration)
                        put("is_cold_boot", isColdBoot)
                        put("error_message", errorMessage)
                        put("cover_load_success", coverLoadSuccess)
                        put("video_load_success", videoLoadSuccess)
                        put("video_load_size", videoPreloadSize)
                        put("use_gson_opt", useGsonOpt)
                        put("gson_deserialize_time", gsonDeserializeTime)
                        put("use_new_downloader", useNewDownloader)
                        put("gson_delay_ms", gsonDelayMs)
                        put("time_since_video_download", timeSinceVideoDownload)
                        // Added only when LastFetchStore can give an age, and likewise
                        // last_exit_or_background only when an exit time was stored.
                        val daysSinceLastFetch = com.ss.android.ugc.aweme.tv.feed.preload.metrics.LastFetchStore.daysSinceLastFetch()
                        if (daysSinceLastFetch != null) {
                            put("days_since_last_fetch", daysSinceLastFetch)
                        }
                        val lastExit = com.ss.android.ugc.aweme.tv.feed.preload.metrics.LastFetchStore.lastExit()
                        if (lastExit != 0L) {
                            put("last_exit_or_background", lastExit)
                        }
                        // Runs after the reads above, so this event carries the age of the
                        // previous fetch mark, and the next one measures from now.
                        com.ss.android.ugc.aweme.tv.feed.preload.metrics.LastFetchStore.markFetch()
                    },
                    AppContextHolder.getAppContext()
                )
            )
        }

        companion object {
            fun createDefault(): FeedCacheConsumeMetrics = FeedCacheConsumeMetrics()
        }
    }

    /**
     * Fields for the feed_preload_produce event. requestTryTimes is sent as -1 when never set.
     */
    data class FeedCacheProduceMetrics(
        var scene: String? = null,
        var duration: Long = 0L,
        var success: Boolean? = null,
        var failReason: String? = null,
        var useNewDownloader: Boolean = false,
        var requestTryTimes: Int = -1,
        var apiFailReason: String? = null,
    ) {
        fun report() {
            TaskRunner.call({ send() }, ExecutorProvider.getExecutor())
        }

        private fun send() {
            PerfEventReporter.logEvent(
                "feed_preload_produce",
                DeviceInfo2.toJson(
                    JSONObject().apply {
                        put("is_preload_enabled", FeedCacheExp.isFeedCacheEnabled())
                        put("duration", duration)
                        // A null success removes the key, so true, false and unset show up as
                        // true, false and absent.
                        put("success", success)
                        put("fail_reason", failReason)
                        put("use_new_downloader", useNewDownloader)
                        put("request_try_times", requestTryTimes)
                        put("scene", scene)
                        put("api_fail_reason", apiFailReason)
                    },
                    AppContextHolder.getAppContext()
                )
            )
        }

        companion object {
            fun createDefault(): FeedCacheProduceMetrics = FeedCacheProduceMetrics()
        }
    }

    /**
     * Fields for the feed_cache_mp4_downloader event. Durations, length and bit rate are sent as
     * -1 when never recorded.
     */
    data class FeedCacheMp4DownloaderMetrics(
        var downloadDuration: Long = -1L,
        var requestDuration: Long = -1L,
        var copyDuration: Long = -1L,
        var totalDuration: Long = -1L,
        var downloadFailReason: String? = null,
        var downloadSuccess: Boolean = false,
        var aid: String? = null,
        var contentLength: Long = -1L,
        var bitRate: Int = -1,
        var ratio: String? = null,
        var gearName: String? = null,
        var isBytevc1: Boolean = false,
    ) {
        // Records whether the download succeeded.
        fun markDownloadSuccess(success: Boolean) {
            downloadSuccess = success
        }

        fun report() {
            TaskRunner.call({ send() }, ExecutorProvider.getExecutor())
        }

        private fun send() {
            PerfEventReporter.logEvent(
                "feed_cache_mp4_downloader",
                DeviceInfo2.toJson(
                    JSONObject().apply {
                        put("download_duration", downloadDuration)
                        put("request_duration", requestDuration)
                        put("copy_duration", copyDuration)
                        put("total_duration", totalDuration)
                        put("download_fail_reason", downloadFailReason)
                        put("download_success", downloadSuccess)
                        put("aid", aid)
                        // Disk usage is read when send runs, not when the download values were
                        // recorded.
                        put("cache_disk_usage", FeedCacheAccess.FeedCacheHolder.getInstance().getDiskUsage())
                        put("content_length", contentLength)
                        put("bit_rate", bitRate)
                        put("ratio", ratio)
                        put("gear_name", gearName)
                        put("is_bytevc1", isBytevc1)
                    },
                    AppContextHolder.getAppContext()
                )
            )
        }

        companion object {
            fun createDefault(): FeedCacheMp4DownloaderMetrics = FeedCacheMp4DownloaderMetrics()
        }
    }

    /**
     * Fields for the feed_cache_cover_image_downloader event; a null type leaves the key out.
     */
    data class FeedCacheCoverImageDownloaderMetrics(
        var imageSize: Long = 0,
        var type: String? = null,
    ) {
        fun report() {
            TaskRunner.call({ send() }, ExecutorProvider.getExecutor())
        }

        private fun send() {
            PerfEventReporter.logEvent(
                "feed_cache_cover_image_downloader",
                DeviceInfo2.toJson(
                    JSONObject().apply {
                        put("image_size", imageSize)
                        put("type", type)
                    },
                    AppContextHolder.getAppContext()
                )
            )
        }

        companion object {
            fun createDefault(): FeedCacheCoverImageDownloaderMetrics = FeedCacheCoverImageDownloaderMetrics()
        }
    }

    /**
     * Fields for the feed_cache_compliance_filter event; each null field is left out.
     */
    data class FeedCacheComplianceMetrics(
        var aid: String? = null,
        var result: String? = null,
        var errorMessage: String? = null,
    ) {
        fun report() {
            TaskRunner.call({ send() }, ExecutorProvider.getExecutor())
        }

        private fun send() {
            PerfEventReporter.logEvent(
                "feed_cache_compliance_filter",
                DeviceInfo2.toJson(
                    JSONObject().apply {
                        put("aid", aid)
                        put("result", result)
                        put("error_message", errorMessage)
                    },
                    AppContextHolder.getAppContext()
                )
            )
        }

        companion object {
            fun createDefault(): FeedCacheComplianceMetrics = FeedCacheComplianceMetrics()
        }
    }

    /**
     * Sends feed_preload_no_more_videos with a constant true flag through the same executor path
     * as the records.
     */
    @JvmStatic
    fun reportNoMoreVideos() {
        TaskRunner.call(
            {
                PerfEventReporter.logEvent(
                    "feed_preload_no_more_videos",
                    DeviceInfo2.toJson(
                        JSONObject().apply {
                            put("feed_preload_no_more_videos", true)
                            // Read when the task runs, not when reportNoMoreVideos is called.
                            put("is_cold_boot", StartupTracker.isColdBoot)
                        },
                        AppContextHolder.getAppContext()
                    )
                )
            },
            ExecutorProvider.getExecutor()
        )
    }
}
