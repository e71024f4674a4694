/*
 * The login tooltip is on only when the age gate is on and enable_login_tooltip, queried on each
 * call, is true.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

object LoginTooltipExp {
    @JvmStatic
    fun isLoginTooltipEnabled(): Boolean {
        if (!AgeGateExp.isAgeGateEnabled()) {
            return false
        }
        return c_2.a().a(
            true,
            "enable_login_tooltip",
            31744,
            false
        )
    }
}
