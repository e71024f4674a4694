package com.ss.android.ugc.aweme.requesttask.background

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.simkit.SimKit

/**
 * Creates the shared player of the player kit ahead of the first play, so the feed's first video
 * does not wait for it. Runs after SimKit.init (TvPlayerKitInitTask queues it).
 */
class PreCreatePlayerTask : LegoTask {
    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
        if (!SimKit.getInstance().isInitialized) return
        SimKit.getInstance().simPlayer
    }
}
