/*
 * Checks whether the app was first installed after a given timestamp and whether a stored version
 * code reaches a required version. A single shared instance serves all callers. isValidTimestamp
 * turns a seconds or milliseconds string into milliseconds and passes it to isInstalledAfter.
 * isInstalledAfter may first record the running app version in a Keva repo, then compares that
 * stored code and the PackageManager install time, which is cached after the first nonzero read.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.content.pm.PackageInfo
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.feed.FeedSettings

class FirstInstallChecker private constructor() {
    private val versionRepo = Keva.getRepo("first_install_version")
    private var cachedInstallTime: Long = 0L

    /**
     * percent is not read here. Inside the FeedSettings block the local version is the parsed app
     * version; outside it, version is the required minimum passed in.
     */
    private fun isInstalledAfter(releaseDate: Long, percent: Long, version: Long): Boolean {
        if (FeedSettings.isEnabled()) {
            // parseVersion drops the dots, so "1.2.3" becomes 123. Any other non-digit left in the
            // name makes toLong throw.
            val version = parseVersion(AppContextHolder.getVersionName())
            versionRepo.storeLong("version_code", version)
        }
        // This is -1 when nothing was ever stored, which fails the check even for the version 0.
        val savedVersionCode = versionRepo.getLong("version_code", -1L)
        val firstInstallTimeMillis = getFirstInstallTime()
        val hasValidTime = firstInstallTimeMillis > 0L
        val isAfterReleaseDate = firstInstallTimeMillis > releaseDate
        val isVersionValid = savedVersionCode >= version
        return hasValidTime && isAfterReleaseDate && isVersionValid
    }

    fun isValidTimestamp(
        firstUseTimeStamp: String,
        percent: Long,
        version: Long
    ): Boolean {
        // A 10-digit timestamp is in seconds; pad it to milliseconds.
        val timestampMillis = if (firstUseTimeStamp.length == 10) "${firstUseTimeStamp}000" else firstUseTimeStamp
        // Only 13-digit strings are compared; any other length returns false. For example,
        // "1700000000" is padded to "1700000000000". An unparsable 13-character string becomes 0,
        // so any positive install time passes the date check.
        if (timestampMillis.length == 13) {
            return isInstalledAfter(timestampMillis.toLongOrNull() ?: 0L, 0, version)
        }else{
            return false
        }
    }

    private fun getFirstInstallTime(): Long {
        // Zero means "not yet read", so a lookup that yielded 0 is retried on the next call.
        if (cachedInstallTime != 0L) {
            return cachedInstallTime
        }
        val appContext = AppContextHolder.getAppContext()
        var packageInfo: PackageInfo? = null
        try {
            val packageManager = appContext?.packageManager
            if (packageManager != null) {
                packageInfo = packageManager.getPackageInfo(appContext.packageName, 0)
            }
            val firstInstallTime = packageInfo?.firstInstallTime ?: 0L
            cachedInstallTime = firstInstallTime
            return firstInstallTime
        }catch (e: Exception){
            e.printStackTrace()
            return 0L
        }
    }

    companion object {
        private val INSTANCE = FirstInstallChecker()

        @JvmStatic
        fun getInstance(): FirstInstallChecker = INSTANCE

        private fun parseVersion(version: String): Long {
            return version.replace(".", "").toLong()
        }
    }

}
