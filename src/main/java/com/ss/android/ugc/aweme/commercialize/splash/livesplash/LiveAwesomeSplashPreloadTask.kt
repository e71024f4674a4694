/*
 * Packages a call to AwesomeSplashPreloader.preload() as a LegoTask. Its run method does only that
 * and uses neither the context nor the list. Its type method always reports BOOT_FINISH.
 */
package com.ss.android.ugc.aweme.commercialize.splash.livesplash

import android.content.Context
import com.ss.android.ugc.aweme.commercialize.AwesomeSplashPreloader
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class LiveAwesomeSplashPreloadTask(val awemesList: List<Aweme>) : LegoTask {

    override fun run(context: Context) {
        AwesomeSplashPreloader.preload()
    }

    override fun type(): TaskType {
        return TaskType.BOOT_FINISH
    }
}
