package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import com.ss.android.ugc.aweme.app.startup.AppInitializer
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.kidsmode.childmode.KidsModeHelper

/**
 * Opens, off the main thread, the storage the start reads on the main thread later: the run
 * state repository (written at each cold boot stage) and the kids-mode flag.
 */
class PreloadInstanceOnAttachTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        AppInitializer.getRunStateKeva()
        KidsModeHelper.isKidsMode()
    }
}
