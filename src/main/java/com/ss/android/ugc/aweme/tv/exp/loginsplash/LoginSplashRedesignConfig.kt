/*
 * Loads the login splash redesign options once from the experiment, caches them, and maps their
 * two text keys to string resources for the splash buttons.
 */
package com.ss.android.ugc.aweme.tv.exp.loginsplash

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp

/**
 * the login splash redesign experiment
 *  * text of the button can be changed by key and string res
 */
object LoginSplashRedesignConfig {
    val DEFAULT = LoginSplashRedesignOptions()

    private var cachedOptions: LoginSplashRedesignOptions? = null

    fun isLoginSplashEnabled(): Boolean {
        // Without the age gate experiment the redesign is off regardless of the options.
        if (!AgeGateExp.isAgeGateEnabled()) return false
        return getOptions().enableLoginSplashRedesign
    }

    fun getLinkTiktokTextRes(): Int {
        return STRING_RES_BY_KEY[getOptions().keyLinkTiktok]
            ?: R.string.tvLogin_cta_linkTikTok
    }

    /**
     * The default key watch_now is not in STRING_RES_BY_KEY, so with default options this returns
     * tvLogin_cta_browseGuest.
     */
    fun getWatchNowTextRes(): Int {
        return STRING_RES_BY_KEY[getOptions().keyWatchNow]
            ?: R.string.tvLogin_cta_browseGuest
    }

    fun getOptions(): LoginSplashRedesignOptions {
        return cachedOptions ?: (AbMock.getInstance().getObject(
            true,
            "login_splash_redesign_options",
            31744,
            LoginSplashRedesignOptions::class.java,
            DEFAULT,
        ) ?: DEFAULT).also {
            cachedOptions = it
        }
    }
}
