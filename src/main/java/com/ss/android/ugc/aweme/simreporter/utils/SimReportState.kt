package com.ss.android.ugc.aweme.simreporter.utils

/**
 * Whether the current playback has rendered its first frame, as the play reports send it: the
 * reporter clears the flag when a play starts and sets it at the first frame. The render code is
 * 1 (rendered), 0 (not yet) or null before any play.
 */
object SimReportState {
    @Volatile
    private var renderFlag: Boolean? = null

    @JvmStatic
    fun setRenderFlag(rendered: Boolean) {
        renderFlag = rendered
    }

    @JvmStatic
    fun getRenderCode(): Int? = renderFlag?.let { if (it) 1 else 0 }
}
