package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * The static overlay background behind a wide video is hidden once the video's first frame shows.
 * Off by default; read anew on each call.
 */
object StaticOverlayBackgroundExperiment {
    @JvmStatic
    fun isEnabled(): Boolean = AbMock.getInstance().getBoolean(true, "tv_static_overlay_background", 31744, false)
}
