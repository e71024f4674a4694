package com.ss.android.ugc.playerkit.videoview

import android.view.Surface

/**
 * The surface a splash player renders into, kept by the fragment that owns the view; [release]
 * gives the surface back when the view goes.
 */
class VideoSurfaceHolder(val surface: Surface?) {
    fun release() {
        surface?.release()
    }
}
