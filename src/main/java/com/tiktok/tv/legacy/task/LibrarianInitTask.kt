package com.tiktok.tv.legacy.task

import android.content.Context
import com.facebook.soloader.SoLoader
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import java.io.IOException

/**
 * Sets up the native library loader before anything loads a native library; the Application runs
 * it directly, first thing in onCreate.
 */
class LibrarianInitTask : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
        // No native library folder (a JVM host): the system loader is used for each library.
        if (context?.applicationInfo?.nativeLibraryDir == null) return
        try {
            SoLoader.init(context, false)
        } catch (e: IOException) {
            // The loader then falls back to the system loader for each library.
            e.printStackTrace()
        }
    }
}
