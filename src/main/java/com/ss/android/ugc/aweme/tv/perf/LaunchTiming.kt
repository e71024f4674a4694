package com.ss.android.ugc.aweme.tv.perf

import com.ss.android.ugc.aweme.tv.perf.stat.LaunchMetrics

/**
 * Opens the launch span [name] of the user-wait trace (LaunchMetrics.userWaitScene), as
 * techBootEnd does for the next span; the splash closes it with triggerOtisEntry(name).
 */
fun LaunchMetrics.beginTiming(name: String) {
    userWaitScene.getOtisEntry(name)
}
