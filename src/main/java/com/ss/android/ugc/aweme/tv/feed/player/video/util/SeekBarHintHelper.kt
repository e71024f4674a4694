/*
 * Preloads the seek bar layout once per process, and only when the progress bar experiment is on.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video.util

import android.app.Activity
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.common.preload.PreloadUtils
import com.ss.android.ugc.aweme.tv.exp.VideoProgressBarExp

object SeekBarHintHelper {
    private var hintShown = false
    private val seekBarLayoutRes = R.layout.sb_seekbar

    fun getSeekBarLayout() = seekBarLayoutRes

    fun showSeekBarHint(activity: Activity) {
        if (!VideoProgressBarExp.isProgressBarEnabled()) return

        if (hintShown) return

        // This is set only after the experiment check passes, so a disabled experiment doesn't
        // block a later preload.
        hintShown = true

        PreloadUtils.preloadLayouts(activity, listOf(seekBarLayoutRes))
    }
}
