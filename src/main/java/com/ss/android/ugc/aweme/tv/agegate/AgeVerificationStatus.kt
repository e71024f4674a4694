/*
 * Derives the age-verification state and the age-gate destination from the shared AgeGateTimer
 * singleton, reading it fresh on each call.
 */
package com.ss.android.ugc.aweme.tv.agegate

import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer

enum class AgeVerificationStatus(val value: String) {
    VALID("1"),
    NOT_VALID("0"),
    NOT_VERIFIED("2");

    companion object {
        fun getCurrentStatus(): AgeVerificationStatus {
            // A pending age-gate check gives NOT_VALID, then an active force login gives VALID,
            // and anything else is NOT_VERIFIED.
            return when (AgeGateTimer.getInstance().needsAgeGateCheck()) {
                true -> NOT_VALID
                false -> when (AgeGateTimer.getInstance().isForceLoginActive()) {
                    true -> VALID
                    false -> NOT_VERIFIED
                }
            }
        }

        val ageGateDestination: String
            get() {
                // A pending recheck always leads to age_gate; otherwise an expired force login
                // leads to force_login.
                if (!AgeGateTimer.getInstance().isRecheckPending()) {
                    return if (AgeGateTimer.getInstance().isForceLoginExpired()) {
                        "force_login"
                    } else {
                        "age_gate"
                    }
                } else {
                    return "age_gate"
                }
            }
    }
}
