/*
 * Returns the enable_something_went_wrong_error_msg AbMock boolean on each call, with no further
 * conditions.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object SomethingWentWrongMsgExp {
    @JvmStatic
    fun isSomethingWentWrongErrorMsgEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true, "enable_something_went_wrong_error_msg", 31744, false
        )
    }
}
