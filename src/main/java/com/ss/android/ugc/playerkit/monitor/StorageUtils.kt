package com.ss.android.ugc.playerkit.monitor

import android.content.Context
import java.io.File

/**
 * Where the player keeps its files: the app's external files folder when the device has one,
 * else its internal files folder.
 */
object StorageUtils {
    @JvmStatic
    fun getStorageDir(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir
}
