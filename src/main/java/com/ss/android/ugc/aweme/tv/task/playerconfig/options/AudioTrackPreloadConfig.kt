/*
 * Always returns exactly one config item for key 1110. Its value is "1" when back-test traffic is
 * not hit and the create_audio_track_in_advance_v2 flag is on, and "0" otherwise.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.PlayerBackTestExp
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object AudioTrackPreloadConfig {

    private const val ENABLED = true

    private val enabledItem = AbConfigItem().apply {
        key = 1110
        value = "1"
        type = 1
        scene = 2
    }

    private val disabledItem = AbConfigItem().apply {
        key = 1110
        value = "0"
        type = 1
        scene = 2
    }

    /**
     * The flag is read once, on first use, and then cached for the life of the process, so later
     * changes to it are not seen.
     */
    private val enabledLazy = lazy {
        AbMock.getInstance().getBoolean(true, "create_audio_track_in_advance_v2", 31744, false)
    }

    private val isEnabled: Boolean
        get() = enabledLazy.value

    fun getConfigItems(): Array<AbConfigItem> {
        return if (!PlayerBackTestExp.isBackTestTrafficHit() && isEnabled) {
            arrayOf(enabledItem)
        } else {
            arrayOf(disabledItem)
        }
    }
}
