/*
 * Single-method callback interface that delivers a pair of strings, cert and version.
 */
package com.bytedance.android.sdk.ticketguard

interface GetCertCallback {
    fun onCallback(cert: String, version: String)
}
