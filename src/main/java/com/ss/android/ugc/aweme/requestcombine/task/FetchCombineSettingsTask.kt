/*
 * Boot-finish task that logs a trace entry and commits a Lego transaction holding the combined
 * settings request, but only when the network is available.
 */
package com.ss.android.ugc.aweme.requestcombine.task

import android.content.Context
import com.bytedance.ies.net.utils.NetworkUtils
import com.ss.android.ugc.aweme.framework.trace.TaskTraceLogger
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.LegoManager as LegoTaskManager
import com.ss.android.ugc.aweme.lego.LegoTaskType
import com.ss.android.ugc.aweme.requestcombine.request.FetchCombineSettingsRequest

/**
 *  Description: Starts the combined settings request when the network check passes.
 */
class FetchCombineSettingsTask : LegoTask {
    override fun type() = LegoTaskType.BOOT_FINISH

    /**
     * Returns a fixed target process value of 1.
     */
    override fun targetProcess() = 1

    override fun run(context: Context?) {
        // With no network the task returns without logging or queuing anything, and nothing here
        // retries it later.
        if (NetworkUtils.isNetworkAvailable(context)) {
            TaskTraceLogger.log("FetchCombineSettingsTask")
            LegoTaskManager.newTransaction().addTask(FetchCombineSettingsRequest()).commit()
        }
    }
}
