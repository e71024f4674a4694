package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * The like and share menu items show a count badge instead of the count text.
 * Off by default; read anew on each call.
 */
object MenuBadgeExperiment {
    @JvmStatic
    fun isEnabled(): Boolean = AbMock.getInstance().getBoolean(true, "tv_menu_badge", 31744, false)
}
