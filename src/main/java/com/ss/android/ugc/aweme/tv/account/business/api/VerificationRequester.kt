/*
 * Sends a GET to the given login check URL with the QR token and the next value, and turns the
 * answer into a VerifyResponse. buildRequestModel reads the JSON that storeJsonData kept; if
 * storeJsonData never ran, the success fields come out null.
 */
package com.ss.android.ugc.aweme.tv.account.business.api

import android.content.Context
import com.bytedance.sdk.account.api.response.ResponseCallback
import com.bytedance.sdk.account.core.JsonParsers
import com.bytedance.sdk.account.request.ApiError
import com.bytedance.sdk.account.request.RequestParams
import org.json.JSONObject

/**
 * Asks one login host whether the QR token was scanned and confirmed on the phone
 * (check_qrconnect). The answer's status goes to [VerifyResponse.status]; a confirmation carries
 * the phone's client secret ([VerifyResponse.token]) and the auth code.
 */
class VerificationRequester private constructor(
    context: Context,
    params: RequestParams,
    callback: ResponseCallback<VerifyResponse>
) : HeaderAwareRequest(context, params, callback) {

    /**
     * Stays null until storeJsonData hands over the response JSON; the extra object passed
     * alongside is not kept.
     */
    private var data: JSONObject? = null

    override fun storeJsonData(json: JSONObject, extra: JSONObject) {
        data = json
    }

    override fun buildRequestModel(success: Boolean, error: ApiError): VerifyResponse {
        // Every response starts with the same code 10019, whether the request succeeded or failed.
        val response = VerifyResponse(success, 10019)
        if (!success) {
            // On failure only the error code and the error token are copied, and status, token and
            // auth code stay unset.
            response.errorCode = error.errorCode
            response.description = error.token
            return response
        }
        // For a missing key, optString gives an empty string; only a missing data object leaves
        // these fields null.
        response.status = data?.optString("status")
        response.token = data?.optString("client_secret")
        response.authCode = data?.optString("auth_code")
        response.extra = data
        // A login result is parsed only when user_data is present. The parser gets user_data both
        // wrapped under a "data" key and as it is.
        data?.optJSONObject("user_data")?.let {
            response.loginResultData = JsonParsers.LoginResultParser.parse(JSONObject().put("data", it), it)
        }
        return response
    }

    companion object {
        @JvmStatic
        fun newRequest(
            context: Context,
            url: String,
            token: String,
            next: String,
            callback: ResponseCallback<VerifyResponse>
        ): VerificationRequester {
            val params = RequestParams.Builder()
                .setUrl(url)
                .addParam("token", token)
                .addParam("next", next)
                .get()
                .build()
            return VerificationRequester(context, params, callback)
        }
    }
}
