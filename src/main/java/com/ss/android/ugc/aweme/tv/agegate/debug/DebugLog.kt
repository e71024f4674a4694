/*
 * Keeps an in-memory list of messages, each prefixed with the time it was logged, for the life of
 * the process. dumpLog returns them oldest first, one per line.
 */
package com.ss.android.ugc.aweme.tv.agegate.debug

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DebugLog {

    /**
     * The list has no size limit, so entries build up until the process ends.
     */
    private val entries: MutableList<String> = mutableListOf()

    fun log(message: String) {
        val timestamp = formatTime(System.currentTimeMillis())
        entries.add("$timestamp $message")
    }

    fun dumpLog(): String {
        return buildString {
            for (entry in entries) {
                append(entry).append("\n")
            }
        }
    }

    private fun formatTime(timeInMillis: Long): String {
        // Only hours, minutes and seconds are kept, so entries from different days cannot be told
        // apart.
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        return formatter.format(Date(timeInMillis))
    }
}
