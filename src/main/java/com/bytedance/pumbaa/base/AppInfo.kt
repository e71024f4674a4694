package com.bytedance.pumbaa.base

import android.app.Application

/**
 * The host app as the privacy modules see it.
 */
data class AppInfo(
    val application: Application,
    val appId: Int,
    val updateVersionCode: Long,
    val channel: String,
    val isDebug: Boolean,
    val isMainProcess: Boolean,
)
