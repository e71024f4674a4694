package com.ss.android.ugc.aweme.tv.compliance.service

import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback
import com.ss.android.ugc.aweme.profile.model.User

/**
 * While ConsentManager has a delegate, it forwards each of these calls here and skips its own
 * logic.
 */
interface ConsentDelegate {

    /**
     * Returns true when personalized consent must be collected for the current region.
     */
    fun isPersonalizedConsentRequired(): Boolean

    /**
     * Shows the personalized consent dialog if consent is required.
     */
    fun showPersonalizedCheck(manager: FragmentManager, force: Boolean)

    /**
     * Returns true when the current consent status is approved.
     */
    fun hasConsent(): Boolean

    /**
     * Applies the consent toggle value remotely and locally.
     */
    fun applyConsentStatus(granted: Boolean, callback: ConsentCallback?)

    /**
     * ConsentManager passes type 1 for login, 2 for account switch and 3 for logout. A switch with
     * a null user, or a user without uid, counts as a switch to guest.
     */
    fun fetchAfterLogStatusChanged(type: Int, success: Boolean, user: User?)

    /**
     * Resets in-memory consent state.
     */
    fun reset()

    /**
     * Clears pending refresh state.
     */
    fun clearPendingState()

    /**
     * Marks that a feed refresh should be deferred until the next clear event.
     */
    fun markPendingReset()

    /**
     * Only called when a delegate exists.
     */
    fun refreshDelegate()
}
