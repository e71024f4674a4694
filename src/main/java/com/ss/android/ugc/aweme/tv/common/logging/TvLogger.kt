/*
 * Forwards a tag and message to ALog only when logging is enabled.
 */
package com.ss.android.ugc.aweme.tv.common.logging

import com.ss.android.agilelogger.ALog

object TvLogger {
    /**
     * Read once on first use and cached, so later changes to what queryLoggerEnabled returns are
     * not seen.
     */
    private val enabled by lazy { queryLoggerEnabled() }

    private fun isEnabled() = enabled

    fun logInfo(tag: String, msg: String) {
        if (!isEnabled()) return
        ALog.b(tag, msg)
    }

    fun logWarn(tag: String, msg: String) {
        if (!isEnabled()) return
        ALog.c(tag, msg)
    }

    fun logError(tag: String, msg: String) {
        if (!isEnabled()) return
        ALog.d(tag, msg)
    }

    private fun queryLoggerEnabled() = ALog.a()
}
