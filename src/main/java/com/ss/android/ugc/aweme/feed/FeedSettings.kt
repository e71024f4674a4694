package com.ss.android.ugc.aweme.feed

import com.bytedance.ies.abmock.c_2
import com.bytedance.keva.Keva

/**
 * The feed's install-level settings: whether it records the app version (read by
 * FirstInstallChecker), and whether this install is a new user's, that is, one whose first launch
 * is this process.
 */
object FeedSettings {
    private const val REPO_NAME = "feed_settings"
    private const val LAUNCHED_BEFORE_KEY = "launched_before"

    private val newUser: Boolean by lazy {
        val repo = Keva.getRepo(REPO_NAME)
        val launchedBefore = repo.getBoolean(LAUNCHED_BEFORE_KEY, false)
        repo.storeBoolean(LAUNCHED_BEFORE_KEY, true)
        !launchedBefore
    }

    @JvmStatic
    fun isEnabled(): Boolean = c_2.a().a(true, "tv_feed_settings_enabled", 31744, true)

    @JvmStatic
    fun isNewUser(): Boolean = newUser
}
