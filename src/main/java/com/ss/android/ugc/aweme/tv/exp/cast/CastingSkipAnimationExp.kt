/*
 * Reads one boolean experiment flag that turns on skipping the casting animation, passing false as
 * the fallback value.
 */
package com.ss.android.ugc.aweme.tv.exp.cast

import com.bytedance.ies.abmock.AbMock

/**
 * Casting Skip Animation Logic
 *
 */
object CastingSkipAnimationExp {
    fun isCastingSkipAnimationEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            "enable_casting_skip_animation",
            31744,
            false
        )
    }
}
