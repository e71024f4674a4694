package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B experiment "login_info_bundle_exp" (boolean, default false). When on, the login result is merged with the login info bundle fetched after login.
 */
object LoginInfoBundleExp {
    @JvmStatic
    fun isEnabled(): Boolean =
        AbMock.getInstance().getBoolean(true, "login_info_bundle_exp", 31744, false)
}
