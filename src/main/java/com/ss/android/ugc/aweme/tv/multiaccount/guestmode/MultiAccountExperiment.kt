/*
 * Decides whether the account list hides its guest option. The age gate experiment forces hiding;
 * otherwise the AbMock boolean named hide_guest_mode_multi_account_option decides.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.guestmode

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp

object MultiAccountExperiment {
    /**
     * Whether the guest option is hidden from the account list.
     */
    @JvmStatic
    fun shouldHideGuestOption() : Boolean {
        if (AgeGateExp.isAgeGateEnabled())
            return true
        return AbMock.getInstance().getBoolean(
            true,
            "hide_guest_mode_multi_account_option",
            31744,
            false
        )
    }
}
