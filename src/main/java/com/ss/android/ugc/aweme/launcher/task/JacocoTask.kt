/*
 * After boot finishes, looks up the coverage service. If it is not the default no-op, the task
 * starts its upload task and uploads again whenever the background observable emits true. Errors
 * from the observable go to an empty handler, and exceptions thrown during setup are caught and
 * dropped.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppLifecycle
import com.bytedance.servicehub.ServiceLocator
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class JacocoTask: LegoTask {
    private val TAG = "JacocoTask"

    override fun type() = TaskType.BOOT_FINISH

    override fun targetProcess() = 1


    override fun run(context: Context?) {
        try {
            val jacoco = ServiceLocator.get(IJacocoService::class.java)
            // JacocoServiceNoop returns true here, so with it in place nothing is scheduled or
            // subscribed.
            if (jacoco.isDefault()) {
                return
            }

            jacoco.uploadCoverageFileTask()
            AppLifecycle.getBackgroundObservable().subscribe({
                if (it) {
                    jacoco.uploadCoverageFileNow()
                }
            }, {
            })
        } catch (e: Exception) {
        }
    }
}
