/*
 * Copies the splash video once, from a raw resource into a "splash" cache directory, in the
 * background, and only when the new-video variant is on. Config chooses the file name and resource
 * by design variant. videoUrl joins the directory and that name, and the result is fixed at first
 * access. The copy is written to a ".tmp" file and then renamed, so the final path is created only
 * by the rename after the stream has been fully written.
 */
package com.ss.android.ugc.aweme.tv.splash

import android.content.Context
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.feed.player.video.util.VideoCacheHelper
import java.io.File
import java.io.FileOutputStream

class CopySplashVideoTask : LegoTask {
    companion object {
        private val ID = CopySplashVideoTask::class.java.simpleName

        /**
         * Null when the cache helper gives no directory; run then skips the copy.
         */
        private val videoDir by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoCacheHelper.cacheDir("splash")?.absolutePath
        }

        /**
         * Evaluated once, so later variant changes do not alter the path.
         */
        val videoUrl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val dir = videoDir ?: return@lazy null
            "$dir${File.separator}${Config.config.videoName}"
        }

        /**
         * Returns the class's simple name, "CopySplashVideoTask".
         */
        val logTag: String get() = ID
    }

    override fun run(context: Context?) {
        if (!SplashVariants.isNewVideo()) {
            return
        }

        context ?: return
        val resources = context.resources
        val dir = videoDir ?: return
        val videoTarget = videoUrl ?: return

        try {
            // An existing target means an earlier run finished, so the copy is skipped.
            if (File(videoTarget).exists()) {
                return
            }

            resources.openRawResource(Config.config.videoResource).use { ins ->
                if (!File(dir).exists()) {
                    // mkdir creates only the last directory level.
                    File(dir).mkdir()
                }
                val tmp = File("$videoTarget.tmp")
                FileOutputStream(tmp).use { out ->
                    ins.copyTo(out)
                    out.flush()
                }
                // If the rename fails, the temp file is removed and the target stays absent, so a
                // later run tries the copy again.
                if (!tmp.renameTo(File(videoTarget))) {
                    tmp.delete()
                }
            }
        } catch (e: Exception) {
            // Any failure is reported and swallowed, so the task never throws.
            CrashReporter.reportError(e, "tryCopySplashVideo failed")
        }
    }

    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }


    /**
     * The private constructor limits instances to the two variant configs below.
     */
    data class Config private constructor(val videoName: String, val videoResource: Int) {
        companion object {
            private val newConfig =
                Config("splash_new.mp4", R.raw.splash_new)

            private val designConfig =
                Config("splash_new_design.mp4", R.raw.splash_new_design)

            val config: Config
                get() {
                    // The variant is checked each time this is read.
                    return if (SplashVariants.isNewDesignVideo()) {
                        designConfig
                    } else {
                        newConfig
                    }
                }
        }
    }
}
