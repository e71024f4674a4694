package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Loads the classes of the first screen on a background thread, so the main thread does not pay
 * for loading them while it draws the splash. Classes are loaded, not initialised, so no static
 * initialiser runs off the main thread; a class missing from this build is skipped.
 */
class PreClassLoadTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        val loader = PreClassLoadTask::class.java.classLoader
        for (name in CLASSES) {
            try {
                Class.forName(name, false, loader)
            } catch (e: ClassNotFoundException) {
            } catch (e: LinkageError) {
            }
        }
    }

    companion object {
        private val CLASSES = listOf(
            "com.ss.android.ugc.aweme.tv.feed.MainTvActivity",
            "com.ss.android.ugc.aweme.tv.feed.MainTvViewModel",
            "com.ss.android.ugc.aweme.tv.feed.FeedViewModel",
            "com.ss.android.ugc.aweme.tv.feed.fragment.FeedModel",
            "com.ss.android.ugc.aweme.tv.splash.SplashVariants",
            "com.ss.android.ugc.aweme.tv.splash.BaseSplashFragment",
            "com.ss.android.ugc.aweme.tv.splash.NewDesignSplashFragment",
            "com.ss.android.ugc.aweme.tv.feed.LaunchModeResolver",
            "com.ss.android.ugc.aweme.feed.model.Aweme",
            "com.ss.android.ugc.aweme.feed.model.FeedItemList",
        )
    }
}
