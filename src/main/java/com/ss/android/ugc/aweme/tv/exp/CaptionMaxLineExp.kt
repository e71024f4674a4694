/*
 * Reads the caption_content_max_line integer from AbMock on every call; nothing is cached here.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object CaptionMaxLineExp {
    @JvmStatic
    fun getCaptionContentMaxLine() = AbMock.getInstance().getInt(
        true,
        "caption_content_max_line",
        31744,
        4
    )
}
