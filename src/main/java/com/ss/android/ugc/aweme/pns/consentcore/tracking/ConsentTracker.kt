/*
 * Turns consent service calls and consent migrations into analytics events by passing a fixed
 * event name and a map of the given values to EventLogger. It holds no state, and JvmStatic lets
 * Java callers use both functions as static methods.
 */
package com.ss.android.ugc.aweme.pns.consentcore.tracking

import com.ss.android.ugc.aweme.tv.analytics.EventLogger

/** Reports each consent service call and each consent migration as an analytics event. */
object ConsentTracker {
    @JvmStatic
    fun track(
        event: String,
        statusCode: String,
        statusMsg: String,
        consentKey: String,
        optionSelected: String,
        consentFlow: String,
        from: String?,
        appId: String
    ) {
        // Each argument goes under its own key, with event sent as "api"; from may be null, so
        // "enter_from" can carry null.
        EventLogger.log(
            "consent_api_call",
            mapOf(
                "api" to event,
                "status_code" to statusCode,
                "status_msg" to statusMsg,
                "consent_key" to consentKey,
                "option_selected" to optionSelected,
                "consent_flow" to consentFlow,
                "enter_from" to from,
                "app_id" to appId
            )
        )
    }

    @JvmStatic
    fun trackMigration(consentKey: String, from: String?, consentStatusNew: String, consentFlow: String, appId: String) {
        // Like track, but under the fixed name "consent_migration" and with no status or option
        // values; the new consent status arrives already as a string.
        EventLogger.log(
            "consent_migration",
            mapOf(
                "consent_key" to consentKey,
                "enter_from" to from,
                "consent_status_new" to consentStatusNew,
                "consent_flow" to consentFlow,
                "app_id" to appId
            )
        )
    }
}
