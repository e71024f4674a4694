package com.tiktok.tv.legacy.net

import android.app.Application
import android.os.Build
import java.io.File

/** The name of the running process, or null when it can't be read. */
object ProcessNameHelper {
    @JvmStatic
    fun getProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()?.let { return it }
        }
        return try {
            File("/proc/self/cmdline").readText().trim { it <= ' ' || it == '\u0000' }.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }
}
