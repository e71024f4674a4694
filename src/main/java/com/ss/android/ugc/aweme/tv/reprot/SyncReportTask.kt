/*
 * Background task that calls ReportReasonCache.refreshReasons and then
 * CategoryCache.fetchCategories, one after the other in the same run call.
 */
package com.ss.android.ugc.aweme.tv.reprot

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.CategoryCache

class SyncReportTask : LegoTask {

    override fun run(context: Context) {
        ReportReasonCache.refreshReasons()
        CategoryCache.fetchCategories()
    }

    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }
}
