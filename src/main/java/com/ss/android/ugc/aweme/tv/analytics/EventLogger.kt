package com.ss.android.ugc.aweme.tv.analytics

import android.os.Bundle
import android.text.TextUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.account.event.params.AccountParams
import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.common.ExecutorProvider
import org.json.JSONObject

class EventLogger {

    /**
     * The app's event facade: every event goes through ExecutorProvider.logEvent, whose listener
     * (registered by StatisticLoggerInitTask) hands it to AppLog. Callers use both
     * EventLogger.x(...) and EventLogger.instance.x(...).
     */
    companion object {
        @JvmStatic
        val instance: Companion
            get() = this

        /** Logs [event] with [params]; empty keys are skipped, empty values kept (JsonPutter). */
        @JvmStatic
        fun log(event: String, params: Map<String, String?>) {
            val json = JSONObject()
            val putter = JsonPutter(json)
            params.forEach { (k, v) -> putter(k, v ?: "") }
            ExecutorProvider.logEvent(event, json)
        }

        /** Logs [event] with the parameters built so far. */
        @JvmStatic
        fun log(event: String, params: EventParams) {
            ExecutorProvider.logEvent(event, params)
        }

        /** Adds the header fields (casting source, region…) that every later batch carries. */
        @JvmStatic
        fun setCustomerHeader(header: Bundle) {
            AppLog.setCustomerHeader(header)
        }

        /**
         * Adds the entry parameters of the page the user came from: enter_from (unless already
         * set by the caller) and, when known, the enter method recorded for it.
         */
        @JvmStatic
        fun addEnterParams(params: EventParams, enterFrom: String?): EventParams {
            val built = params.build()
            if (!built.containsKey("enter_from") && !enterFrom.isNullOrEmpty()) {
                params.appendParam("enter_from", enterFrom)
            }
            return params
        }

        /**
         * An account switch ended: the page it started from, the error (code and message) when it
         * failed, the kind of switch, and whether the shared fallback login data was used.
         */
        @JvmStatic
        fun reportSwitchAccount(
            source: String?,
            errorCode: Int?,
            errorMsg: String?,
            success: Boolean,
            action: Any?,
            sharedAccount: Boolean
        ) {
            log(
                if (success) "switch_account_success" else "switch_account_failure",
                mapOf(
                    "enter_from" to source,
                    "error_code" to errorCode?.toString(),
                    "error_msg" to errorMsg,
                    "switch_type" to action?.javaClass?.simpleName,
                    "is_shared_account" to if (sharedAccount) "1" else "0"
                )
            )
        }

        /** The QR login status was asked of one login host (the region tag of that host). */
        @JvmStatic
        fun reportQrCodeApiCalled(enterFrom: String, trackKey: String, region: String) {
            log("qrcode_api_called", mapOf("enter_from" to enterFrom, "track_key" to trackKey, "region" to region))
        }
    }
    /**
     * Despite the name putIfNotEmpty, only the key is checked. An empty key is skipped, while an
     * empty value is still stored.
     */
    class JsonPutter(private val json: JSONObject) : ((String, String) -> Unit) {
        override operator fun invoke(key: String, value: String) {
            putIfNotEmpty(key, value)
        }

        private fun putIfNotEmpty(key: String, value: String) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            json.put(key, value)
        }
    }

    class BundleStringPutter(private val bundle: Bundle) : ((String, String) -> Unit) {
        override operator fun invoke(key: String, value: String) {
            putIfNotEmpty(key, value)
        }

        private fun putIfNotEmpty(key: String, value: String) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            bundle.putString(key, value)
        }
    }

    /**
     * Behaves exactly like BundleStringPutter, storing the value as a String under the key.
     */
    class BundleValuePutter(private val bundle: Bundle) : ((String, String) -> Unit) {
        override operator fun invoke(key: String, value: String) {
            putIfNotEmpty(key, value)
        }

        private fun putIfNotEmpty(key: String, value: String) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            bundle.putString(key, value)
        }
    }

    /**
     * With an empty key the same eventParams is returned unchanged. Otherwise the result of
     * eventParams.a is returned, so calls can chain.
     */
    class AppLogParamAdder(private val eventParams: EventParams) : ((String, String) -> EventParams) {
        override fun invoke(key: String, value: String): EventParams {
            return addParam(key, value)
        }

        private fun addParam(key: String, value: String): EventParams {
            if (TextUtils.isEmpty(key)) {
                return eventParams
            }
            return eventParams.a(key, value)
        }
    }


    /**
     * Mirrors AppLogParamAdder. An empty key returns accountParams unchanged, and any other key
     * returns the result of accountParams.a.
     */
    class AccountParamAdder(
        private val accountParams: AccountParams
    ) : ((String, String) -> AccountParams) {
        override fun invoke(key: String, value: String): AccountParams {
            return addParam(key, value)
        }

        private fun addParam(key: String, value: String): AccountParams {
            if (TextUtils.isEmpty(key)) {
                return accountParams
            }
            return accountParams.a(key, value)
        }
    }
}
