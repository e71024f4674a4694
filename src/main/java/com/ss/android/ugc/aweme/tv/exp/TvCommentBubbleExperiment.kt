/*
 * Declares integer codes under "tv_comment_bubble_abtest": NO_COMMENT_BUBBLE is 0 and carries a =
 * true, SHOW_DARK_COMMENT_BUBBLE is 1.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

/**
 * 控制是否展示暗黑背景的评论气泡
 */
@a_2(a = "tv_comment_bubble_abtest")
object TvCommentBubbleExperiment {
    @b_2(a = true)
    const val NO_COMMENT_BUBBLE = 0

    @b_2
    const val SHOW_DARK_COMMENT_BUBBLE = 1
}
