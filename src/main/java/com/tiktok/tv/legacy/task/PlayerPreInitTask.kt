package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.settingconfigs.PlayerDebugLogSettings
import com.ss.android.ugc.aweme.video.preload.VideoPreloaderProvider
import com.ss.ttvideoengine.utils.TTVideoEngineLog

/**
 * Readies the video engine side before the first play: the engine's console log follows the
 * player debug-log setting, and the process's video preloader is initialized.
 */
class PlayerPreInitTask : LegoTask {
    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        TTVideoEngineLog.turnOn(1, if (PlayerDebugLogSettings.enable()) 1 else 0)
        VideoPreloaderProvider.get().ensureInitialized()
    }
}
