package com.ss.android.ugc.aweme.tv.agegate.policy

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2

/**
 * INTERIM (search part): the age gate's PersonalizationStore.kt of the first commit needs the
 * consent service and age gate flags of the login part, which do not compile yet. Until they do,
 * this keeps its one rule the search, comment and suggestion requests read: the viewer needs the
 * age gate (non-personalized answers) when signed out and their stored choice in the same Keva
 * repo is "not personalized". Drop this file (and its line in build-files.txt) once the real
 * PersonalizationStore.kt is in the build.
 */
class PersonalizationStore private constructor() {

    companion object {
        val instance: PersonalizationStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PersonalizationStore()
        }
    }

    private val kevaRepo by lazy {
        Keva.getRepo("age_gate_keva_repo")
    }

    fun needsAgeGate(): Boolean {
        if (AccountService2.userService().isLogin) return false
        return kevaRepo.contains("age_gate_personalization") &&
            !kevaRepo.getBoolean("age_gate_personalization", false)
    }

    // As the real store's isPersonalized (feed requests send it), without the age gate experiment
    // check: signed in skips the gate; a missing choice counts as not personalized.
    fun isPersonalized(): Boolean {
        if (AccountService2.userService().isLogin) return false
        return kevaRepo.getBoolean("age_gate_personalization", false)
    }
}
