/*
 * A main-thread startup task that passes its possibly null context straight to
 * NightModeManager.init. It overrides targetProcess to return 1.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.tiktok.tv.legacy.NightModeManager

class InitNightModeTask : LegoTask {

    override fun type(): TaskType {
        return TaskType.MAIN
    }

    override fun run(context: Context?) {
        NightModeManager.init(context)
    }

    override fun targetProcess(): Int {
        return 1
    }
}
