package com.ss.android.ugc.aweme.frame

import android.view.Choreographer

/**
 * The one place frame callbacks are posted through (RenderOptTask's Kita provider), so the
 * posting can be watched or swapped in one spot. Posts straight to the given choreographer.
 */
object ChoreographerProxy {
    @JvmStatic
    fun postFrameCallback(choreographer: Choreographer, callback: Choreographer.FrameCallback) {
        choreographer.postFrameCallback(callback)
    }
}
