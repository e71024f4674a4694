/*
 * Every lifecycle callback posts a delayed StartupWarmup refresh tagged guarantee_initialize to
 * the main looper: 1000 ms after start or stop, 5000 ms after destroy. Posts are not cancelled, so
 * each callback adds its own refresh.
 */
package com.ss.android.ugc.aweme.launcher.task.startup

import android.os.Handler
import android.os.Looper
import com.ss.android.ugc.aweme.tv.base.startup.StartupWarmup
import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleListener

class GuaranteeInitTask : LifecycleListener {

    override fun onStart() {
        runDelayed()
    }

    private fun runDelayed(delay: Long = 1000) {
        Handler(Looper.getMainLooper()).postDelayed({
            markGuaranteeInitialized()
        }, delay)
    }

    private fun markGuaranteeInitialized() {
        StartupWarmup.refreshIfEnabled("guarantee_initialize")
    }

    override fun onStop() {
        runDelayed()
    }

    override fun onDestroy() {
        runDelayed(delay = 5_000)
    }

}
