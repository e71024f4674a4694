/*
 * Reports the avatar_opt AbMock flag, which is read once lazily, but returns false whenever
 * ExpSwitchGate.isEnabled() is true.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object AvatarOptExp {

    private const val EXPECTED_VALUE = true

    private val avatarOptFlag: Boolean by lazy {
        AbMock.getInstance().getBoolean(true, "avatar_opt", 31744, false)
    }

    private val canOptAvatar: Boolean
        get() = avatarOptFlag

    fun isAvatarOptEnabled(): Boolean {
        if (ExpSwitchGate.isEnabled()) return false
        // Comparing with true simply returns the cached flag.
        return canOptAvatar == EXPECTED_VALUE
    }
}
