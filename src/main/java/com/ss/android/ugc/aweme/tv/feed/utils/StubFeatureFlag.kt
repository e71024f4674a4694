package com.ss.android.ugc.aweme.tv.feed.utils

/**
 * A feature flag with no experiment behind it (LaunchModeResolver reads it before deciding the
 * launch mode): always off.
 */
object StubFeatureFlag {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
