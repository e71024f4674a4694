/*
 * Keeps the newest MAX lines in memory, shared between threads under the list's own lock, and also
 * echoes each line to logcat.
 */
package com.bytedance.android.sdk.ticketguard

import android.util.Log

/** Key load and signing outcomes; the last ones are kept for the create-key logs. */
object TicketLog {
    private const val TAG = "TicketGuard"
    private const val MAX = 20
    private val lines = ArrayList<String>()

    @JvmStatic
    fun reportKeyLoad(code: Int, message: String?, generated: Boolean, scene: String) {
        add("key_load code=$code generated=$generated scene=$scene${message?.let { " msg=$it" } ?: ""}")
    }

    @JvmStatic
    fun reportSign(success: Boolean, message: String?, costMillis: Long, scene: String) {
        add("sign success=$success cost=${costMillis}ms scene=$scene${message?.let { " msg=$it" } ?: ""}")
    }

    /**
     * Hands out a copy, so callers can iterate it while other threads keep adding.
     */
    @JvmStatic
    fun recent(): List<String> = synchronized(lines) { ArrayList(lines) }

    private fun add(line: String) {
        synchronized(lines) {
            lines.add(line)
            // Removing the oldest after each add holds the list at 20 lines: the 21st line pushes
            // out the first.
            if (lines.size > MAX) lines.removeAt(0)
        }
        Log.d(TAG, line)
    }
}
