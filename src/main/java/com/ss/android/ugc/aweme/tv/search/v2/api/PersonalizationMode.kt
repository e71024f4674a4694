/*
 * Chooses the value sent as the non-personalized search flag: "1" when PersonalizationStore says
 * an age gate is needed, otherwise null, which means personalized.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api

import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore

enum class PersonalizationMode(val value: String?) {
    NON_PERSONALIZED("1"),
    PERSONALIZED(null);

    companion object {
        fun currentMode(): String? {
            return if (PersonalizationStore.instance.needsAgeGate()) {
                NON_PERSONALIZED.value
            } else {
                PERSONALIZED.value
            }
        }
    }
}
