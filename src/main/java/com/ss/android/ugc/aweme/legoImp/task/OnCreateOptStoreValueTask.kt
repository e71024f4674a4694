package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.setting.abtest.ColdBootValueStore

/**
 * Stores this run's cold-boot experiment values for the next start, which reads them before settings load.
 */
class OnCreateOptStoreValueTask : LegoTask {

    override fun type(): TaskType = TaskType.BOOT_FINISH

    override fun run(context: Context?) {
        ColdBootValueStore.storeForNextBoot()
    }
}
