package com.ss.android.ugc.mediabox.state

import com.ss.android.ugc.mediabox.util.DebugUtils

/**
 * Player state codes (PlayerController.getStateName): 1..4 are Prepare, Prepared, Start and
 * Resume, the valid modes; 5 is Pause.
 */
object StateMode {
    const val PLAYING = 5

    @JvmStatic
    fun isValidMode(mode: Int): Boolean = DebugUtils.isValidMode(mode)
}
