package com.ss.android.ugc.aweme.feed

import com.bytedance.keva.Keva

/**
 * Feed-side facts about this install. A new user is one whose first start of the app is this
 * process: the first start is remembered, so later processes are not new. Decided once per
 * process.
 */
object FeedSettings {
    private const val REPO = "feed_settings"
    private const val KEY_STARTED = "has_started_before"

    private val newUser: Boolean by lazy {
        val repo = Keva.getRepo(REPO)
        val startedBefore = repo.getBoolean(KEY_STARTED, false)
        if (!startedBefore) repo.storeBoolean(KEY_STARTED, true)
        !startedBefore
    }

    @JvmStatic
    fun isNewUser(): Boolean = newUser

    /**
     * Whether the first-start bookkeeping applies (FirstInstallChecker then records the version
     * the app was first installed with): only on a new user's start.
     */
    @JvmStatic
    fun isEnabled(): Boolean = newUser
}
