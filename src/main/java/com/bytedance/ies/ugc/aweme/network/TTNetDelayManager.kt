/*
 * Copies the current delayTime from NetworkParams into TTNetInit. The value is read once, at the
 * time of the call.
 */
package com.bytedance.ies.ugc.aweme.network

import com.bytedance.ttnet.TTNetInit
import com.ss.android.ugc.aweme.network.NetworkParams

object TTNetDelayManager {
    fun applyDelayConfig(config: NetworkParams) {
        TTNetInit.setDelayTime(config.delayTime.get())
    }
}
