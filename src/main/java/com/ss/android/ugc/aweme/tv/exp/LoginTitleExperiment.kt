package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * The login combine bar takes its title from the server config instead of the default text.
 * Off by default; read anew on each call.
 */
object LoginTitleExperiment {
    @JvmStatic
    fun isEnabled(): Boolean = AbMock.getInstance().getBoolean(true, "tv_login_bar_title", 31744, false)
}
