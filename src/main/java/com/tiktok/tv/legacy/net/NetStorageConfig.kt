package com.tiktok.tv.legacy.net

import android.os.Environment

/**
 * Which storage the app can use for its caches, sent with every request: 1 when shared (external)
 * storage is mounted, 0 when only internal storage is.
 */
object NetStorageConfig {
    fun getStorageType(): Int? =
        try {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) 1 else 0
        } catch (t: Throwable) {
            null
        }
}
