/*
 * Holds playback flags as LiveEvents; only playing is public, and ResumePlaybackComponent observes
 * it.
 */
package com.ss.android.ugc.mediabox.playerui.model2

import com.ss.android.ugc.mediabox.viewmodel.LiveEvent
import com.ss.android.ugc.mediabox.viewmodel.ViewModelTags

class PlaybackFlagsHolder: ViewModelTags() {
    val playing = LiveEvent<Boolean>()
    private val ready = LiveEvent<Boolean>()
    private val muted = LiveEvent<Boolean>()
}
