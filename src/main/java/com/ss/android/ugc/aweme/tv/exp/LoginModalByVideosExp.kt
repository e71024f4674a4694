/*
 * Exposes an integer level from AbMock and treats any nonzero level as enabled, negative values
 * included.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object LoginModalByVideosExp {
    // default == off
    @JvmStatic
    fun getLoginModalByVideosLevel() = AbMock.getInstance().getInt(
        true, "enable_login_modal_by_videos_experiment", 31744, 0
    )

    fun isLoginModalByVideosEnabled() = getLoginModalByVideosLevel() != 0
}
