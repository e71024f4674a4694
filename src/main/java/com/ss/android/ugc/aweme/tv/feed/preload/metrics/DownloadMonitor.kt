package com.ss.android.ugc.aweme.tv.feed.preload.metrics

import com.ss.android.ugc.aweme.tv.feed.preload.framework.PreloadLog

/**
 * Timings of one feed video download into the disk cache (write to the temp file, copy to the
 * cache file, the length), kept for the download report.
 */
open class DownloadMonitor {
    var writeTempFileMs = -1L
        protected set
    var copyToDestMs = -1L
        protected set
    var fileLength = -1L
        protected set

    open fun onWriteTempFile(durationMs: Long) {
        writeTempFileMs = durationMs
    }

    open fun onCopyToDest(durationMs: Long) {
        copyToDestMs = durationMs
    }

    open fun onFileLength(length: Long) {
        fileLength = length
        PreloadLog.FeedLogger.log("downloaded $length bytes: write ${writeTempFileMs}ms, copy ${copyToDestMs}ms")
    }
}
