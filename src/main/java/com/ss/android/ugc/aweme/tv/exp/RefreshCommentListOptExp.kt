/*
 * Enabled only when the refresh_comment_list_opt AbMock integer is exactly 1; values such as 2 or
 * 0 leave it off.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object RefreshCommentListOptExp {
    private const val EXPECTED_COMMENT_OPT = 1
    @JvmStatic
    fun isRefreshCommentListOptEnabled() =
        AbMock.getInstance().getInt(
            true,
            "refresh_comment_list_opt",
            31744,
            0
        ) == EXPECTED_COMMENT_OPT
}
