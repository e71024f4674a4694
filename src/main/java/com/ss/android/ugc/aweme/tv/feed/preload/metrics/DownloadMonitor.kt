package com.ss.android.ugc.aweme.tv.feed.preload.metrics

import com.ss.android.ugc.aweme.tv.feed.preload.framework.PreloadLog

/**
 * Timings of one feed video download into the disk cache (write to the temp file, copy to the
 * cache file, the length), kept for the download report. The feed-cache downloader shares one
 * ([getInstance]): startMonitor begins a download's record, report sends it as the
 * feed_cache_mp4_downloader event (PreloadCallbacks.FeedCacheMp4DownloaderMetrics).
 */
class DownloadMonitor {
    var writeTempFileMs = -1L
        private set
    var copyToDestMs = -1L
        private set
    var fileLength = -1L
        private set

    private var metrics = PreloadCallbacks.FeedCacheMp4DownloaderMetrics.createDefault()

    fun onWriteTempFile(durationMs: Long) {
        writeTempFileMs = durationMs
        metrics.downloadDuration = durationMs
    }

    fun onCopyToDest(durationMs: Long) {
        copyToDestMs = durationMs
        metrics.copyDuration = durationMs
    }

    fun onFileLength(length: Long) {
        fileLength = length
        metrics.contentLength = length
        PreloadLog.FeedLogger.log("downloaded $length bytes: write ${writeTempFileMs}ms, copy ${copyToDestMs}ms")
    }

    /** Starts the record of the download of [aid]; what an earlier one left is dropped. */
    @Synchronized
    fun startMonitor(aid: String) {
        writeTempFileMs = -1L
        copyToDestMs = -1L
        fileLength = -1L
        metrics = PreloadCallbacks.FeedCacheMp4DownloaderMetrics.createDefault().also { it.aid = aid }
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

    fun setSuccess(success: Boolean) {
        metrics.downloadSuccess = success
    }

    fun recordError(reason: String?) {
        metrics.downloadFailReason = reason
    }

    fun recordRequestTime(durationMs: Long) {
        metrics.requestDuration = durationMs
    }

    fun recordTotalTime(durationMs: Long) {
        metrics.totalDuration = durationMs
    }

    /** Sends the current record; the next download starts a new one. */
    @Synchronized
    fun report() {
        val done = metrics
        metrics = PreloadCallbacks.FeedCacheMp4DownloaderMetrics.createDefault()
        done.report()
    }

    companion object {
        private val shared by lazy { DownloadMonitor() }

        @JvmStatic
        fun getInstance(): DownloadMonitor = shared
    }
}
