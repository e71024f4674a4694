package com.ss.android.ugc.aweme.tv.feed.utils.login

import com.bytedance.ies.abmock.AbMock

/**
 * The title the server sets for the login combine bar under the feed video (whether the bar is
 * shown is LoginCombineBarConfig's). Unset by default and read anew each call.
 */
object LoginBarConfig {
    class LoginTitleConfig(val text: String)

    /** The server's title for the bar, null when none is set. */
    @JvmStatic
    fun getLoginTitleConfig(): LoginTitleConfig? =
        AbMock.getInstance().getString(true, "tv_login_combine_bar_title", 31744, "")
            ?.takeIf { it.isNotBlank() }
            ?.let { LoginTitleConfig(it) }
}
