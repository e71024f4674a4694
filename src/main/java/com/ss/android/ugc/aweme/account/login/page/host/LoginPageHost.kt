package com.ss.android.ugc.aweme.account.login.page.host

import android.os.Bundle

/**
 * A screen that starts a sign-in: it tells the login events where the viewer came from
 * (enterFrom: the page, enterMethod: the control, enterType: how the page was opened) and hands
 * on its arguments (getExtras) to the login flow. A host without arguments keeps the default.
 */
interface LoginPageHost {
    fun enterFrom(): String

    fun enterMethod(): String

    fun enterType(): String

    fun getExtras(): Bundle? = null
}
