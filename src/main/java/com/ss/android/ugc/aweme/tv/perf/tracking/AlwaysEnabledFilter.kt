package com.ss.android.ugc.aweme.tv.perf.tracking

import com.bytedance.otis.core.monitor.filter.SceneFilter

/**
 * Allows every scene to record and report.
 */
class AlwaysEnabledFilter : SceneFilter {
    /**
     * The scene name is never checked, so null scenes also pass.
     */
    override fun shouldRecord(scene: String?) = true
    override fun shouldReport(scene: String?) = true
}
