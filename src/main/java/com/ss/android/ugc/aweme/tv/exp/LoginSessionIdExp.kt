package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B experiment "login_session_id_exp" (boolean, default false). When on, the QR login next_url carries a login_session_id.
 */
object LoginSessionIdExp {
    @JvmStatic
    fun isEnabled(): Boolean =
        AbMock.getInstance().getBoolean(true, "login_session_id_exp", 31744, false)
}
