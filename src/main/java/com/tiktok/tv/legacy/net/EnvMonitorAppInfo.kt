package com.tiktok.tv.legacy.net

import android.content.Context

/** The app as the network environment monitor reports it: package name and version name. */
class EnvMonitorAppInfo(context: Context) {
    val packageName: String = context.packageName

    val versionName: String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }
}
