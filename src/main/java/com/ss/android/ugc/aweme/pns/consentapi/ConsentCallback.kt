/*
 * Result callback for consent operations, reporting success or failure with a status code and
 * message.
 */
package com.ss.android.ugc.aweme.pns.consentapi

interface ConsentCallback {
    fun onSuccess(statusCode: Int, msg: String)
    fun onFailure(statusCode: Int, msg: String)
}
