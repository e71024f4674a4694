/*
 * On Android N and later, posts work through HandlerUtils that installs Kita with a frame
 * dispatcher and then starts DoFrameMonitor with boosting enabled; on older versions nothing
 * happens. FrameCallbackProvider is the dispatcher Kita receives. It sends every frame callback
 * through ChoreographerProxy on the calling thread's Choreographer.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import android.os.Build
import android.view.Choreographer
import com.bytedance.ies.ugc.kita.KitaManager
import com.bytedance.ies.ugc.kita.proxy.FrameDispatcher
import com.bytedance.monitor.collector.DoFrameMonitor
import com.ss.android.ugc.aweme.base.utils.HandlerUtils
import com.ss.android.ugc.aweme.frame.ChoreographerProxy
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import java.lang.reflect.Method

class RenderOptTask : LegoTask {

    /**
     * A single provider instance per task, handed to KitaManager.install.
     */
    private val originProvider = FrameCallbackProvider()

    override fun type(): TaskType {
        return TaskType.MAIN
    }

    override fun run(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both steps share one try, so an exception in initKita() is dropped and also skips
            // initDoFrameBooster().
            HandlerUtils.post {
                try {
                    initKita()
                    initDoFrameBooster()
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun initKita() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val start = System.currentTimeMillis()
            KitaManager.install(originProvider)
        }
    }

    private fun initDoFrameBooster() {
        val start = System.currentTimeMillis()
        DoFrameMonitor.start()
        DoFrameMonitor.setBoostEnabled(true)
    }

    class FrameCallbackProvider : FrameDispatcher {
        /**
         * The choreographer and reflected method passed in are not used; the callback goes through
         * postFrame instead.
         */
        override fun invokePostFrameCallback(
            choreographer: Any?,
            method: Method,
            callback: Choreographer.FrameCallback
        ) {
            postFrame(callback)
        }

        /**
         * Choreographer.getInstance() returns the calling thread's Choreographer and throws on a
         * thread without a Looper.
         */
        override fun postFrame(callback: Choreographer.FrameCallback) {
            ChoreographerProxy.postFrameCallback(Choreographer.getInstance(), callback)
        }

    }
}
