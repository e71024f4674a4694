/*
 * Reports comment_fragment_opt as on only when ExpSwitchGate is not active and AbMock returns 1;
 * the 0 default or any other integer means off.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B试验：comment_fragment_opt
 */
object CommentFragmentOptExp {

    @JvmStatic
    fun isCommentFragmentOptEnabled(): Boolean {
        return !ExpSwitchGate.active() && AbMock.getInstance().getInt(
            true,
            /* key = */ "comment_fragment_opt",
            31744,
            0
        ) == 1
    }
}
