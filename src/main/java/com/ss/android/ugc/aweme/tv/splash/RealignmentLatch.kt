/*
 * Provides a one-shot gate that start arms only when the realign experiment is on, this boot is in
 * realignment mode and there is no video splash. countDown releases the gate, and awaitPlayEnd
 * blocks its caller for up to 5 s while the gate is still closed.
 */
package com.ss.android.ugc.aweme.tv.splash

import android.util.Log
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object RealignmentLatch {
    /**
     * Null when start declined to arm it; countDown is then a no-op.
     */
    private var latch: CountDownLatch? = null

    @JvmStatic
    fun start() {
        if (!StartupProcessReAlignExp.isEnabled() || !StartupProcessReAlignExp.currentBootIsRealignmentMode() || SplashVariants.hasVideoSplash()){
            return
        }
        latch = CountDownLatch(1)
    }

    @JvmStatic
    fun countDown() {
        latch ?: return
        latch?.countDown()
    }

    @JvmStatic
    fun awaitPlayEnd() {
        if (!StartupProcessReAlignExp.isEnabled() || !StartupProcessReAlignExp.currentBootIsRealignmentMode() || SplashVariants.hasVideoSplash()){
            return
        }
        try {
            // Returns at once when the gate is unarmed or already released. Otherwise the await
            // below gives up after 5000 ms whether or not countDown came.
            if ((latch?.count ?: 0L) < 1L) {
                return
            }
            latch?.await(5000L, TimeUnit.MILLISECONDS)
            Log.i("Realignment", "realignment video play end wait")
        }catch (e: Throwable) {
        }

    }

}
