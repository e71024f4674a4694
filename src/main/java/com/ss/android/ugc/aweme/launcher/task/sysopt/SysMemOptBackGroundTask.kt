/*
 * Runs as a BACKGROUND-type LegoTask that applies two optional memory steps: a native WebView
 * shrink gated by an AbMock boolean, and the surface destructor fix. The surface fix runs only
 * when the app channel equals the Fire TV device name and the shared fix mode is 2. run calls the
 * two steps in that order inside one try, so an exception from the WebView step skips the surface
 * step and is swallowed.
 */
package com.ss.android.ugc.aweme.launcher.task.sysopt

import android.content.Context
import android.text.TextUtils
import com.bytedance.common.jato.JatoXL
import com.bytedance.ies.abmock.AbMock
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.sysoptimizer.SurfaceDestructorFix
import com.ss.android.ugc.aweme.launcher.task.sysopt.config.TvOptFlags
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class SysMemOptBackGroundTask : LegoTask {
    private val TAG = "SysMemOptBackGroundTask"

    private fun tryShrinkWebView() {
        val isWebViewShrinkReserved =
            AbMock.getInstance().getBoolean(
                true,
                "tv_webview_reserved_shrink_opt_v2",
                31744,
                false
            )
        if (isWebViewShrinkReserved) {
            JatoXL.shrinkWebviewNative()
            print("$TAG, tryShrinkWebView run")
        }
    }

    private fun tryOptSurfaceDestructorInBG(context: Context) {
        // Mode 2 is the counterpart of mode 1 checked by SysMemOptBootFinishTask, so for any one
        // flag value at most one of the two tasks starts the fix.
        if (TextUtils.equals(AppContextHolder.getChannel(), TvOptFlags.FireTvDevice.getDeviceName()) &&
            TvOptFlags.SurfaceDestructorFlags.isSurfaceDestructorFixModeTwo()
        ) {
            SurfaceDestructorFix.start(context)
        }
    }

    override fun run(context: Context) {
        try {
            tryShrinkWebView()
            tryOptSurfaceDestructorInBG(context)
        } catch (ignore: Exception) {
        }
    }

    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }
}
