/*
 * Starts a one-time preload of the vertical video layout through PreloadUtils, only when both
 * layout-preload experiments allow it.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.app.Activity
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.common.preload.PreloadUtils
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutPreloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExpPreloadLayout

object FeedLayoutPreloader {

    private var preloadStarted = false

    private val preloadLayoutRes = R.layout.tv_vertical_video_layout_v2

    @JvmStatic
    fun preloadLayout(activity: Activity) {
        if (!StartupLayoutPreloadExp.isEnable()) return
        if (!StartupProcessReAlignExpPreloadLayout.shouldPreloadVideoFragment()) return
        // The flag is set before the call and never reset, so only the first allowed call
        // preloads.
        if (preloadStarted) return
        preloadStarted = true
        PreloadUtils.preloadLayouts(activity, listOf(preloadLayoutRes))
    }
}
