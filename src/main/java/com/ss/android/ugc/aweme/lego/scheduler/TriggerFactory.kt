/*
 * Maps a trigger key to a newly built trigger object. Nothing is cached, so every call returns a
 * fresh instance that the caller then owns.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.trigger.LegoTriggerTask
import com.ss.android.ugc.aweme.lego.LegoKey

object TriggerFactory {

    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun createTrigger(key : LegoKey) : LegoTriggerTask {
        // Seventeen keys have a branch. Any other LegoKey value falls to the else branch and
        // throws IllegalArgumentException, so a key that is meant to get a trigger must be listed
        // here.
        return when(key){
            // INFLATE is the one key that yields a recorder. It registers inflate tasks in
            // InflateCache and later has them inflated.
            LegoKey.INFLATE -> RequestRecorder()
            LegoKey.REQUEST_P0 -> P0RequestScheduler()
            LegoKey.REQUEST_NORMAL -> NormalRequestScheduler()
            LegoKey.REQUEST_SPARSE -> SparseRequestScheduler()
            LegoKey.REQUEST_IDLE -> IdleRequestScheduler()
            LegoKey.TASK_MAIN -> MainTaskScheduler()
            LegoKey.TASK_SPARSE -> SparseTaskScheduler()
            LegoKey.TASK_IDLE -> IdleTaskTrigger()
            LegoKey.TASK_BACKGROUND -> BackgroundTaskTrigger()
            LegoKey.TASK_APP_BACKGROUND -> AppBackgroundTaskTrigger()
            LegoKey.SERVICE_MAIN -> MainRequestScheduler()
            LegoKey.SERVICE_SPARSE -> SparseServiceScheduler()
            LegoKey.TASK_BOOT_FINISH -> BootFinishTaskTrigger()
            LegoKey.SERVICE_BOOT_FINISH -> BootFinishStringTrigger()
            LegoKey.SERVICE_IDLE -> IdleStringTrigger()
            LegoKey.SERVICE_BACKGROUND -> BackgroundStringTrigger()
            LegoKey.SERVICE_APP_BACKGROUND -> AppBackgroundStringTrigger()
            else -> throw IllegalArgumentException("uncorrect trigger type, please check")
        }
    }

}
