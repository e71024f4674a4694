package com.ss.android.ugc.aweme.tv.feed

import android.content.Intent
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.feed.utils.StubFeatureFlag
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck

/**
 * Decides the main-container launch mode: FYP, login splash or multi-account page.
 */
object LaunchModeResolver {

    enum class LaunchMode { FYP, LOGIN_SPLASH, MULTI_ACCOUNT }

    private fun shouldShowLoginSplash(): Boolean {
        StubFeatureFlag.isEnabled()
        // Login splash needs all three: logged out, force-login check on, and isForceLoginRequired
        // false.
        return !LoginManager.getInstance().isLoggedIn() &&
            ForceLoginCheck.isForceLoginCheck() &&
            !MainTvActivity.Companion.isForceLoginRequired()
    }

    /**
     * True if the intent asks to skip the startup animation.
     */
    @JvmStatic
    fun isSkipStartupAnimation(intent: Intent?): Boolean =
        intent?.action == "com.ss.android.ugc.tv.feed.action.SKIP_STARTUP_ANIMATION"

    /**
     * Precedence: login splash, then multi-account, then FYP.
     */
    fun resolveLaunchMode(): LaunchMode = when {
        shouldShowLoginSplash() -> LaunchMode.LOGIN_SPLASH
        // Multi-account requires isForceLoginRequired true, the reverse of the splash condition,
        // with the age gate on and no active force-login timer.
        AgeGateExp.isAgeGateEnabled() &&
            MainTvActivity.Companion.isForceLoginRequired() &&
            !AgeGateTimer.getInstance().isForceLoginActive() -> LaunchMode.MULTI_ACCOUNT
        else -> LaunchMode.FYP
    }
}
