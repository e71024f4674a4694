/*
 * Startup task of MAIN type whose run body is empty, so running it changes nothing.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class TvInitWranglerTask : LegoTask {
    override fun type() = TaskType.MAIN
    override fun run(context: Context) {}
}
