package com.ss.android.ugc.aweme.launcher.task.settings

import android.content.Context
import com.ss.android.ugc.aweme.global.config.settings.SettingsFetcher
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Fetches all server settings once, off the main thread.
 */
class FetchAllSettingsBootTask : LegoTask {
    override fun type() = TaskType.BACKGROUND

    override fun run(context: Context?) {
        SettingsFetcher.fetch()
    }
}
