package com.ss.android.ugc.aweme.tv.feed.preload.framework

import android.util.Log

/**
 * Log channel of the feed preload and feed cache: every line goes to logcat under one tag.
 */
object PreloadLog {
    const val TAG = "FeedCache"

    object FeedLogger {
        @JvmStatic
        fun log(msg: String) {
            Log.i(TAG, msg)
        }
    }
}

/**
 * The feed cache classes of this package name the logger without its holder.
 */
typealias FeedLogger = PreloadLog.FeedLogger
