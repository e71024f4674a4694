/*
 * Observer notified with the new consent status when records change; its identifier may be null.
 */
package com.ss.android.ugc.aweme.pns.consentapi

interface ConsentStatusListener {
    fun onConsentStatusChanged(status: IPNSConsentService.ConsentStatus)

    fun getListenerId(): String?
}
