/*
 * Reports whether the bytevc1_codec_opt experiment is on, which happens only when ExpSwitchGate is
 * not active and AbMock returns exactly 1.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B试验：bytevc1_codec_opt
 */
object BytevcCodecOptExp {

    @JvmStatic
    fun isBytevcCodecOptEnabled(): Boolean {
        return !ExpSwitchGate.active() && AbMock.getInstance().getInt(
            true,
            /* key = */ "bytevc1_codec_opt",
            31744,
            0
        ) == 1
    }
}
