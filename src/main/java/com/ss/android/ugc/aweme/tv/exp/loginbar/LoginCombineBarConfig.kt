/*
 * Loads the login combine bar options object once from the experiment and caches it, so every
 * getter reads the same values for the rest of the process.
 */
package com.ss.android.ugc.aweme.tv.exp.loginbar

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp

/**
 * The experiment that is used to enable/disable the login combine bar
 */
object LoginCombineBarConfig {

    val DEFAULT = LoginCombineBarOptions()

    private var cachedOptions: LoginCombineBarOptions? = null

    fun isLoginBarEnabled(): Boolean {
        // The age gate experiment must be on as well; otherwise the bar stays off whatever the
        // options say.
        if (!AgeGateExp.isAgeGateEnabled()) return false
        return getOptions().enableLoginBar
    }

    fun getStage1EndDay(): Int {
        return getOptions().stage1EndDay
    }

    fun getStage2EndDay(): Int {
        return getOptions().stage2EndDay
    }

    fun getStage2ActiveTime(): Long {
        return getOptions().stage2ActiveTime
    }

    fun getStage3ActiveTime(): Long {
        return getOptions().stage3ActiveTime
    }

    /**
     * A null lookup result falls back to DEFAULT, which is cached too, so the experiment is not
     * asked again.
     */
    fun getOptions(): LoginCombineBarOptions {
        return cachedOptions ?: (AbMock.getInstance().getObject(
            true,
            "login_combine_bar_options",
            31744,
            LoginCombineBarOptions::class.java,
            DEFAULT,
        ) ?: DEFAULT).also { cachedOptions = it }
    }
}
