/*
 * Returns the trigger_login_dialog_by_user_interactions AbMock boolean on every call, with no
 * other conditions.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object TriggerLoginDialogExp {
    @JvmStatic
    fun isTriggerLoginDialogByUserInteractionsEnabled() =
        AbMock.getInstance().getBoolean(
            true,
            "trigger_login_dialog_by_user_interactions",
            31744,
            false
        )
}
