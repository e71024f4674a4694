package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Checks storage and trims the app's caches after boot (storage and cache part).
 * Its BOOT_FINISH place in the launch order is kept; the work itself is done by the part named above.
 */
class StorageTask : LegoTask {

    override fun type(): TaskType = TaskType.BOOT_FINISH

    override fun run(context: Context?) {
    }
}
