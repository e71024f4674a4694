package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.net.NetworkInitializer
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Starts the network stack (NetworkInitializer: the TTNet replacement, its interceptors and, from its
 * init callback, the security module). Its MAIN place in the launch order is kept.
 */
class InitTTNetTask : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
        NetworkInitializer().run()
    }
}
