package com.ss.android.ugc.aweme.tv.feed.utils

import android.os.Process
import android.os.SystemClock
import com.ss.android.ugc.aweme.feed.model.Aweme
import java.util.concurrent.ConcurrentHashMap

/**
 * Stopwatch of the feed: named marks (a key, optionally scoped by a session or aweme id) that
 * elapsedSince reads back, and one play session (the aweme being watched) that startTracking
 * opens and stopTracking closes with its duration.
 */
object ElapsedTimeTracker {

    /** One closed play session: the aweme and how long it was tracked, in ms. */
    data class TrackedPlay(val aweme: Aweme, val duration: Long)

    private val marks = ConcurrentHashMap<String, Long>()

    @Volatile
    private var trackedAweme: Aweme? = null

    @Volatile
    private var trackedSince = 0L

    private fun keyOf(scope: String?, key: String?): String = "${scope.orEmpty()}#${key.orEmpty()}"

    private fun now() = SystemClock.elapsedRealtime()

    /** Records now under the scoped key, replacing an earlier mark. */
    @JvmStatic
    fun mark(scope: String?, key: String?) {
        marks[keyOf(scope, key)] = now()
    }

    @JvmStatic
    fun mark(key: String) = mark(key, null)

    /** Milliseconds since the scoped mark, 0 when it was never marked. */
    @JvmStatic
    fun elapsedSince(scope: String?, key: String?): Long {
        val start = marks[keyOf(scope, key)] ?: return 0L
        return now() - start
    }

    /**
     * Milliseconds since the mark; without one, since the process started (the first-page time of
     * a cold start is measured from launch).
     */
    @JvmStatic
    fun elapsedSince(key: String): Long {
        val start = marks[keyOf(key, null)] ?: Process.getStartElapsedRealtime()
        return now() - start
    }

    /** Drops every mark whose scope is the given prefix. */
    @JvmStatic
    fun clearPrefix(prefix: String) {
        val start = "$prefix#"
        marks.keys.removeAll { it.startsWith(start) }
    }

    /**
     * Opens a play session for the aweme (a null aweme closes none and opens none). A session that
     * is already open for the same aweme keeps its start.
     */
    @JvmStatic
    fun startTracking(aweme: Aweme?) {
        aweme ?: return
        if (trackedAweme?.aid == aweme.aid && trackedAweme != null) return
        trackedAweme = aweme
        trackedSince = now()
    }

    /** Closes the open play session and returns it, or null when none is open. */
    @JvmStatic
    fun stopTracking(): TrackedPlay? {
        val aweme = trackedAweme ?: return null
        trackedAweme = null
        return TrackedPlay(aweme, now() - trackedSince)
    }
}
