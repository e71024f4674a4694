/*
 * Keeps a developer flag for the force-login check in the "prefs_feed_check" store opened through
 * LegacyKevaProvider, plus a process-name test. enableForceLoginCheck and disableForceLoginCheck
 * write true or false under one key, and isForceLoginCheck reads it back. Because the read
 * defaults to true, the check stays on until it is disabled.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.tiktok.tv.legacy.keva.LegacyKevaProvider

object ForceLoginCheck {
    private const val PREFS_DEV_FORCE_LOGIN_CHECK = "force_login_check"

    fun isLocalTest(): Boolean {
        return if (AppContextHolder.getProcessName().contains("local_test")) {
            true
        } else {
            false
        }
    }

    /**
     * Volatile so that clearCache's write is seen by other threads without locking.
     */
    @Volatile
    private var cachedLoginCheck: Boolean? = null

    fun clearCache() {
        cachedLoginCheck = null
    }

    fun disableForceLoginCheck() {
        LegacyKevaProvider
            .open(
                AppContextHolder.getApplication(),
                "prefs_feed_check",
                Context.MODE_PRIVATE
            )
            .edit().putBoolean(PREFS_DEV_FORCE_LOGIN_CHECK, false).apply()
    }

    fun enableForceLoginCheck() {
        LegacyKevaProvider
            .open(
                AppContextHolder.getApplication(),
                "prefs_feed_check",
                Context.MODE_PRIVATE
            )
            .edit().putBoolean(PREFS_DEV_FORCE_LOGIN_CHECK, true).apply()
    }

    /**
     * Opens the store on every call; a key that was never written reads as true.
     */
    fun isForceLoginCheck(): Boolean {
        return LegacyKevaProvider
            .open(
                AppContextHolder.getApplication(),
                "prefs_feed_check",
                Context.MODE_PRIVATE
            )
            .getBoolean(PREFS_DEV_FORCE_LOGIN_CHECK, true)
    }
}
