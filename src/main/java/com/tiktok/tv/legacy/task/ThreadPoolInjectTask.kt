package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.net.NetExecutors
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Hands the app's thread pools to the libraries that accept one.
 * Its MAIN place in the launch order is kept; the work itself is done by the part named above.
 */
class ThreadPoolInjectTask : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
        // The HTTP client runs its calls on the app's pool instead of a dispatcher pool of its own.
        NetExecutors.setExecutor(ThreadPools.getExecutor())
    }
}
