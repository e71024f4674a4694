package com.ss.android.ugc.aweme.tv.exp.perf

import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger

/**
 * Experiment for removing deprecated config requests
 */
object RemoveDeprecatedConfigReqExp: StartupExpLogger() {
    /**
     * This object declares only its default group and reads no flag itself.
     */
    const val DEFAULT_GROUP = false
}
