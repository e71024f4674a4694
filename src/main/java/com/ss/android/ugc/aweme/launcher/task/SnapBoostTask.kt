/*
 * On a background thread, binds to the big CPU core and then preloads the classes listed in
 * snapboost_list.txt through ProfileBooster. A null context skips all of it.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.app.Application
import android.content.Context
import com.bytedance.common.jato.JatoXL
import com.bytedance.common.profilesdk.boost.ProfileBooster
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class SnapBoostTask: LegoTask {
    companion object {
        const val LIST_NAME = "snapboost_list.txt"
    }

    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }

    override fun run(context: Context?) {
        context ?: return
        classBooster(context)
    }

    private fun classBooster(context: Context) {
        JatoXL.bindBigCore()

        val start = System.currentTimeMillis()
        // The cast throws if the context is not the Application. init() is called before the class
        // list is given and boost() runs.
        ProfileBooster.init(context as Application)
        ProfileBooster.setDebug(false)
        ProfileBooster.withClassList(LIST_NAME).boost()
    }
}
