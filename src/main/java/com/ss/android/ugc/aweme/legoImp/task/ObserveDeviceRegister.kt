package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Observes device registration so ids reach the parts that need them (device part).
 * Its BACKGROUND place in the launch order is kept; the work itself is done by the part named above.
 */
class ObserveDeviceRegister : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
    }
}
