package com.ss.android.ugc.aweme.tv.compliance.service

import com.bytedance.keva.Keva

/**
 * INTERIM (feed2 part): the first commit's ConsentManager.kt needs the login part's consent
 * service, region config and dialogs, which are not in this build yet. Until they are, this keeps
 * the one rule the feed requests read: the stored personalised-content consent in the same Keva
 * repo and key the real manager reads for a signed-out viewer, granted when nothing is stored.
 * Drop this file (and its line in build-files.txt) once the real ConsentManager.kt is in the build.
 */
object ConsentManager {
    private val localStorage by lazy { Keva.getRepoSync("tv_compliance_local", 1) }

    fun hasConsent(): Boolean = localStorage.getBoolean("key_compliance_local", true)

    /** Set when the splash is visible (the real manager then asks the remote consent service). */
    @Volatile
    var useRemoteConsent = false
        private set

    fun enableRemoteConsent(value: Boolean) {
        useRemoteConsent = true
    }

    /** On exit: the next start begins without the remote consent again. */
    fun reset() {
        useRemoteConsent = false
    }
}
