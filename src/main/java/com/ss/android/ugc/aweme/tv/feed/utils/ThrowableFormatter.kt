package com.ss.android.ugc.aweme.tv.feed.utils

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Turns a throwable into text for failure reasons: its class, message and stack trace.
 */
object ThrowableFormatter {
    @JvmStatic
    fun formatThrowable(throwable: Throwable?): String {
        throwable ?: return "null"
        val writer = StringWriter()
        PrintWriter(writer).use { throwable.printStackTrace(it) }
        return writer.toString()
    }
}
