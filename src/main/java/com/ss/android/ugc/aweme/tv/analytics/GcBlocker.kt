/*
 * Asks JatoXL to block garbage collection for a while, but only when an A/B switch is on. The
 * length is the last duration recorded at runtime, or the configured default when none has been
 * recorded.
 */
package com.ss.android.ugc.aweme.tv.analytics

import com.bytedance.common.jato.JatoXL
import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.config.TvVideoSwitchGCBlockerSetting
import kotlin.math.abs

internal object GcBlocker {
    private var blockedGcDuration: Long = 0

    fun requestGcBlock() {
        if (!AbMock.getInstance().getBoolean(
                true, "tv_video_switch_gc_blocker_ab", 31744, false
            )
        ) return
        // A duration recorded at runtime wins over the configured one
        val duration: Long = blockedGcDuration.takeIf { it != 0L } ?: TvVideoSwitchGCBlockerSetting.config.defaultBlockTime
        if (duration != 0L) {
            JatoXL.requestBlockGc(duration)
        }
    }

    fun updateGcBlockDuration(duration: Long) {
        if (!AbMock.getInstance().getBoolean(
                true, "tv_video_switch_gc_blocker_ab", 31744, false
            )
        ) return
        if (duration == 0L) {
            return
        }
        // A new duration is kept only if it moves far enough; with threshold 50 and 200 stored,
        // 230 is ignored but 260 replaces it.
        if (abs(duration - blockedGcDuration) > TvVideoSwitchGCBlockerSetting.config.updateThreshold) {
            blockedGcDuration = duration
        }
    }
}
