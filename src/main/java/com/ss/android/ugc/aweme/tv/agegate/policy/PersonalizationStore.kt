/*
 * Stores the viewer's personalization choice as one Keva boolean and derives the gate and
 * ad-personalization answers from it. When the gate is skipped (experiment off or user logged in),
 * the stored flag is ignored. In that case isPersonalized and the opt-out check read false, while
 * allowing personalization defaults to true. Restricted mode overrides everything and forbids
 * personalization.
 */
package com.ss.android.ugc.aweme.tv.agegate.policy

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.tv.agegate.AdPersonalizationOption
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp

/**
 * Singleton for managing personalization storage and logic.
 */
class PersonalizationStore private constructor() {

    companion object {
        @get:JvmName("lazyInstance")
        val instance: PersonalizationStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PersonalizationStore()
        }

        @JvmStatic
        fun getInstance(): PersonalizationStore = instance

        private fun shouldSkipGate(): Boolean {
            return !AgeGateExp.isAgeGateEnabled() || AccountService2.userService().isLogin
        }
    }

    private val kevaRepo by lazy {
        Keva.getRepo("age_gate_keva_repo")
    }

    // True if user has opted into personalization
    fun isPersonalized(): Boolean {
        if (shouldSkipGate()) return false
        return kevaRepo.getBoolean("age_gate_personalization", false)
    }

    /**
     * This is not simply !isPersonalized: both are false when the gate is skipped.
     */
    private val isOptedOut: Boolean
        get() {
            if (shouldSkipGate()) return false
            return !kevaRepo.getBoolean("age_gate_personalization", false)
        }

    /**
     * True if personalization is allowed (unlocked or explicitly enabled).
     */
    fun isPersonalizationAllowed(): Boolean
        = when {
            // Restricted mode is tested first, so it wins even for a logged-in user.
            LoginManager.getInstance().isRestrictedMode() -> false
            shouldSkipGate() -> true
            else -> kevaRepo.getBoolean("age_gate_personalization", false)
        }

    // Enable personalization
    fun enablePersonalization() {
        kevaRepo.storeBoolean("age_gate_personalization", true)
    }

    // Disable personalization
    fun disablePersonalization() {
        kevaRepo.storeBoolean("age_gate_personalization", false)
    }

    // True if the user opted out or consent is missing
    fun needsAgeGate(): Boolean {
        // Consent is checked even when the gate is skipped, so missing consent alone still asks
        // for the gate.
        return isOptedOut || !ConsentManager.instance.hasConsent()
    }

    /**
     * Returns the personalization option value currently in effect.
     */
    fun getPersonalizationValue(): String {
        // Mirrors isPersonalizationAllowed, turned into the PERSONALIZED or NON_PERSONALIZED
        // option value.
        val isEffective = !LoginManager.getInstance().isRestrictedMode() &&
                (shouldSkipGate() || kevaRepo.getBoolean("age_gate_personalization", false))
        return if (isEffective) AdPersonalizationOption.PERSONALIZED.value else AdPersonalizationOption.NON_PERSONALIZED.value
    }

}
