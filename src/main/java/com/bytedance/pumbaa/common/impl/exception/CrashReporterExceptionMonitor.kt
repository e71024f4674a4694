package com.bytedance.pumbaa.common.impl.exception

import com.bytedance.crash.CrashReporter
import com.bytedance.pumbaa.common.interfaces.IExceptionMonitor

/**
 * Exceptions of the privacy modules go to the crash monitor as custom crashes.
 */
class CrashReporterExceptionMonitor : IExceptionMonitor {
    override fun ensureNotReachHere(throwable: Throwable, message: String) {
        CrashReporter.report(throwable, message)
    }
}
