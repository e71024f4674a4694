package com.ss.android.ugc.aweme.pns.consentapi

/**
 * Taken as nullable by updateConsentStatus and fetchConsentRecord to report their outcome.
 */
interface ConsentCallback {
    fun onSuccess(code: Int, message: String)
    fun onFailure(code: Int, message: String)
}
