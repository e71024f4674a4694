package com.ss.android.ugc.aweme.launcher.task.settings

import android.content.Context
import com.ss.android.ugc.aweme.global.config.settings.SettingsManagerProxy
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Runs after the settings fetch of the same transaction: tells the settings watchers the latest
 * settings once more, so watchers registered during the fetch see them too.
 */
class FetchSettingsFinishTask : LegoTask {
    override fun type() = TaskType.BACKGROUND

    override fun serialExecute() = true

    override fun run(context: Context?) {
        SettingsManagerProxy.inst().notifySettingsChange()
    }
}
