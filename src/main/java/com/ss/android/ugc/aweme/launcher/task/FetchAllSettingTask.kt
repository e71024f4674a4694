/*
 * Startup task that, when run, commits one new Lego transaction queuing the boot-time settings
 * fetch and then the settings-finish task.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import com.ss.android.ugc.aweme.launcher.task.settings.FetchAllSettingsBootTask
import com.ss.android.ugc.aweme.launcher.task.settings.FetchSettingsFinishTask
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.LegoManager as LegoTaskManager
import com.ss.android.ugc.aweme.lego.LegoTaskType

class FetchAllSettingTask(val immediately: Boolean = false) : LegoTask {
    /**
     * Passing immediately = true schedules the task on MAIN; the default false defers it to
     * BOOT_FINISH.
     */
    override fun type() = if (immediately) LegoTaskType.MAIN else LegoTaskType.BOOT_FINISH

    override fun run(context: Context) {
        LegoTaskManager.newTransaction()
            .addTask(FetchAllSettingsBootTask())
            .addTask(FetchSettingsFinishTask())
            .commit()
    }
}
