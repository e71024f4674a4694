package com.bytedance.sdk.account.region

import android.util.Log
import org.json.JSONObject

/**
 * Logging and the small checks of region routing: which identifiers are masked (already bound to
 * the current account, so no lookup is made), phone normalization, and the body of the local
 * answer given when an identifier has no region.
 */
object RegionLogger {
    private const val TAG = "TTPRegion"

    @JvmStatic
    fun logBypass() {
        Log.i(TAG, "no region for the identifier; answered locally")
    }

    /** A masked number (as the server shows a bound account's phone, e.g. "+1******34"). */
    @JvmStatic
    fun isValidMobile(mobile: String?): Boolean = !mobile.isNullOrEmpty() && mobile.contains('*')

    /** A masked address (e.g. "a***@example.com"). */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean = !email.isNullOrEmpty() && email.contains('*')

    /** Keeps only the digits, with a leading '+': "+1 (555) 010-2030" gives "+15550102030". */
    @JvmStatic
    fun normalizePhone(phone: String): String = "+" + phone.filter { it.isDigit() }

    @JvmStatic
    fun fakeBody(): String = JSONObject()
        .put("message", "error")
        .put("data", JSONObject().put("error_code", 1011).put("description", "account not found"))
        .toString()

    @JvmStatic
    fun fakeReason(): String = "OK"

    @JvmStatic
    fun logQueryStart(domain: String, isFirst: Boolean) {
        Log.d(TAG, "query $domain first=$isFirst")
    }

    @JvmStatic
    fun logQueryResult(domain: String, host: String, code: Int, isFirst: Boolean) {
        Log.d(TAG, "result $domain host=$host code=$code first=$isFirst")
    }

    @JvmStatic
    fun logAlert(domain: String, services: String, isRetry: Boolean) {
        Log.w(TAG, "alert $domain services=$services retry=$isRetry")
    }
}
