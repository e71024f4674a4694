package com.ss.android.ugc.aweme.lego.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * The current process name, read once: Application.getProcessName() where the platform has it,
 * else from the ActivityManager's list of running processes.
 */
object ProcessUtils {

    @Volatile
    private var processName: String? = null

    @JvmStatic
    fun getProcessName(context: Context?): String? {
        processName?.let { return it }
        var name: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName()
        }
        if (name.isNullOrEmpty() && context != null) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            name = am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        if (name.isNullOrEmpty() && context != null) {
            name = context.packageName
        }
        processName = name
        return name
    }

    /**
     * The main process carries the package name; other processes add ":suffix".
     */
    @JvmStatic
    fun isMainProcess(context: Context?): Boolean {
        if (context == null) return false
        val name = getProcessName(context) ?: return false
        return name == context.packageName
    }
}
