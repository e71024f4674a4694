/*
 * Returns the enable_caption_content_small_text_size flag straight from AbMock on each call, with
 * nothing cached.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object CaptionSmallTextExp {
    @JvmStatic
    fun isCaptionContentSmallTextEnabled() = AbMock.getInstance().getBoolean(
        true,
        "enable_caption_content_small_text_size",
        31744,
        true
    )
}
