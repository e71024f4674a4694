package com.ss.android.ugc.aweme.tv.feed.utils.login

import com.bytedance.ies.abmock.AbMock

/**
 * The login combine bar under the feed video (QR code and code to log in): whether it is shown
 * and the title the server sets for it. Both are off / unset by default and read anew each call.
 */
object LoginBarConfig {
    class LoginTitleConfig(val text: String)

    @JvmStatic
    fun isLoginCombineBarEnabled(): Boolean =
        AbMock.getInstance().getBoolean(true, "tv_login_combine_bar", 31744, false)

    /** The server's title for the bar, null when none is set. */
    @JvmStatic
    fun getLoginTitleConfig(): LoginTitleConfig? =
        AbMock.getInstance().getString(true, "tv_login_combine_bar_title", 31744, "")
            ?.takeIf { it.isNotBlank() }
            ?.let { LoginTitleConfig(it) }
}
