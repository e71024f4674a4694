package com.ss.android.ugc.aweme.launcher.task.settings

import android.content.Context
import com.ss.android.ugc.aweme.global.config.settings.SettingsFetcher
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Fetches all server settings once, off the main thread: on Lego's serial thread, so the
 * FetchSettingsFinishTask committed after it runs once the fetch is done.
 */
class FetchAllSettingsBootTask : LegoTask {
    override fun type() = TaskType.BACKGROUND

    override fun serialExecute() = true

    override fun run(context: Context?) {
        SettingsFetcher.fetch()
    }
}
