/*
 * Reads app version data from the package manager, SettingsReader keys and PreferenceStore. Each
 * read catches its own failure and falls back to a default instead of throwing. getPackageVersion
 * and getVersionSnapshot therefore always return a value object, and readSetting returns null on
 * failure.
 */
package com.bytedance.ies.ugc.appcontext

import android.content.Context
import android.content.pm.PackageInfo

object AppVersionHelper {

    /**
     * If the package lookup throws, the result is code -1 with an empty name. A null versionName
     * also becomes empty.
     */
    fun getPackageVersion(ctx: Context): AppContextHolder.VersionInfo {
        var versionName = ""
        var versionCode = -1L
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        packageInfo?.let {
            versionName = it.versionName ?: ""
            versionCode = it.versionCode.toLong()
        }
        return AppContextHolder.VersionInfo(versionCode, versionName)
    }

    fun getVersionSnapshot(ctx: Context): AppContextHolder.VersionSnapshot {
        val defName = AppContextHolder.getDefaultVersionName()
        val defCode = AppContextHolder.getDefaultVersionCode()
        var versionName = defName
        var versionCode = defCode
        // UPDATE_VERSION_CODE has no default from AppContextHolder, so -1 marks it as unread.
        var updateVersionCode = -1L
        // Each key is read in its own try, so one failing key does not discard the others. For
        // example, if only SS_VERSION_CODE fails, the snapshot keeps the name that was read and
        // the holder's default code.
        try {
            versionName = SettingsReader.readString(ctx, "SS_VERSION_NAME")
        } catch (e: Throwable) {
            //ignore
        }
        try {
            versionCode = SettingsReader.readLong(ctx, "SS_VERSION_CODE")
        } catch (e: Throwable) {
            //ignore
        }
        try {
            updateVersionCode = SettingsReader.readLong(ctx, "UPDATE_VERSION_CODE")
        } catch (e: Throwable) {
            //ignore
        }
        return AppContextHolder.VersionSnapshot(versionCode, versionName, updateVersionCode)
    }

    /**
     * Returns null only when PreferenceStore throws. Otherwise it returns whatever getString gives
     * for the default "".
     */
    fun readSetting(ctx: Context, key: String): String? {
        var value: String? = null;
        try {
            value = PreferenceStore.getInstance(ctx).getString(key, "")
        } catch (e: Exception) {
           //ignore
        }
        return value
    }
}
