/*
 * Declares public integer codes 0 and 1 under "bubble_background_color", and a = true sits on
 * DARK_BACKGROUND_COLOR, value 0.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

/**
 * TV 小气泡背景色实验, 默认值为暗色背景
 */
@a_2(a = "bubble_background_color")
object BubbleBackgroundExpriment {
    @b_2(a = true)
    const val DARK_BACKGROUND_COLOR = 0

    @b_2
    const val LIGHT_BACKGROUND_COLOR = 1
}
