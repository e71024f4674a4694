/*
 * One-shot gates for startup: the splash animation, the launch video and the first non-splash
 * video each report pending once. The first two are plain flags consumed through
 * consumePendingFlag. The video check is atomic, so only one caller can win it.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.ss.android.ugc.playerkit.model.PrepareData
import java.util.concurrent.atomic.AtomicBoolean

object SplashVideoGate {

    /**
     * Atomic so that concurrent shouldPlayFirstVideo calls let at most one through via
     * compareAndSet.
     */
    private val isSplashCheckPending = AtomicBoolean(true)

    private var isLaunchVideoPending = true

    private var isSplashAnimationPending = true

    @JvmStatic
    fun consumeSplashAnimationPending(): Boolean {
        // Returns true on the first call only, because the lambda writes false back for every
        // later call.
        return consumePendingFlag(isSplashAnimationPending) {
            isSplashAnimationPending = it
        }
    }

    @JvmStatic
    fun consumeLaunchVideoPending(): Boolean {
        return consumePendingFlag(isLaunchVideoPending) {
            isLaunchVideoPending = it
        }
    }

    @JvmStatic
    fun shouldPlayFirstVideo(data: PrepareData): Boolean {
        if (!isSplashCheckPending.get()) {
            return false
        }
        val path: Any? = data.sourceUrl
        // Splash clips return false without clearing the flag. Example: a splash.mp4 URL gives
        // false, then a feed URL gives true, then any later call gives false. A non-String source
        // skips this filter.
        if (path is String) {
            if (path.contains("splash.mp4") || path.contains("splash_new.mp4")) {
                return false
            }
        }
        return isSplashCheckPending.compareAndSet(true, false)
    }

    /**
     * current arrives by value, so only the update lambda can write the field.
     */
    private inline fun consumePendingFlag(current: Boolean, update: (Boolean) -> Unit): Boolean {
        val previous = current
        if (current) {
            update(false)
        }
        return previous
    }
}
