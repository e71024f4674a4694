package com.ss.android.ugc.aweme.requestcombine.request

import android.content.Context
import com.ss.android.ugc.aweme.global.config.settings.SettingsFetcher
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * The settings request of the combined start requests, run as its own background task.
 */
class FetchCombineSettingsRequest : LegoTask {
    override fun type() = TaskType.BACKGROUND

    override fun run(context: Context?) {
        SettingsFetcher.fetch()
    }
}
