/*
 * Returns the enable_textureview_creation_opt AbMock flag, but returns false without consulting
 * AbMock whenever ExpSwitchGate.isEnabled() is true.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object TextureViewCreationOptExp {
    @JvmStatic
    fun isTextureViewCreationOptEnabled(): Boolean {
        if (ExpSwitchGate.isEnabled()) return false

        return AbMock.getInstance().getBoolean(
            true,
            "enable_textureview_creation_opt",
            31744,
            false
        )
    }
}
