/*
 * Account request that adds an x-tt-bypass-dp: 1 header to the HeaderAwareRequest headers when
 * bypassDp is set. The parse and store hooks save request and response JSON in the instance, and
 * buildRequestModel folds those saved fields into a UserInfoResponse. sendRequest passes that
 * response and the callback to AccountMonitor.onEvent.
 */
package com.ss.android.ugc.aweme.tv.account.business.login3

import android.content.Context
import android.text.TextUtils
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.bytedance.sdk.account.api.response.BaseResponse2
import com.bytedance.sdk.account.api.response.ResponseCallback
import com.bytedance.sdk.account.monitor.AccountMonitor
import com.bytedance.sdk.account.parser.ApiResponseParser
import com.bytedance.sdk.account.request.ApiError
import com.bytedance.sdk.account.request.ApiRequest
import com.bytedance.sdk.account.user.LoginResultData
import com.ss.android.AccountHeader
import com.ss.android.ugc.aweme.tv.account.business.api.HeaderAwareRequest
import org.json.JSONObject

class PassportBypassRequest(
    context: Context,
    params: ApiRequest,
    callback: ResponseCallback<*>,
    private val bypassDp: Boolean
) : HeaderAwareRequest(context, params, callback) {
    /**
     * Filled by parseUserInfo only when the response has a non-empty user_id, so a successful
     * model can still carry a null userInfo.
     */
    private var user: LoginResultData? = null
    private var requestData: JSONObject? = null
    private var responseData: JSONObject? = null

    override fun buildRequestModel(
        success: Boolean,
        errorData: ApiError
    ): BaseResponse2 {
        // On failure, copies the error code and token from errorData; on success, attaches the
        // parsed user. Both cases carry the saved extra and json, which stay null unless a store
        // or parse hook ran first.
        val data = UserInfoResponse(success, 10055).apply {
            if (!success) {
                errorCode = errorData.errorCode
                token = errorData.token
            } else {
                userInfo = user
            }
            extra = requestData
            json = responseData
        }
        return data
    }

    override fun storeJsonData(json: JSONObject, extra: JSONObject) {
        requestData = extra
        responseData = json
    }

    override fun parseUserInfo(json: JSONObject, extra: JSONObject) {
        requestData = json
        responseData = extra
        if (!TextUtils.isEmpty(extra.optString("user_id"))) {
            user = ApiResponseParser.UserParser.parseUser(json)
        }
    }

    override fun sendRequest(data: BaseResponse2) {
        AccountMonitor.onEvent("passport_sdk_common_request", null, null, data, mCallback)
    }

    /**
     * Superclass headers are added first; the bypass header is appended only when bypassDp is
     * true, and nothing is added to a null list.
     */
    override fun addHeaders(url: String, headers: MutableList<AccountHeader>?) {
        super.addHeaders(url, headers)
        if (bypassDp) {
            headers?.add(AccountHeader("x-tt-bypass-dp", "1"))
        }
    }

    companion object Factory {
        fun create(
            url: String,
            sizeLimit: MutableMap<String, String>,
            callback: ResponseCallback<UserInfoResponse>,
            bypassDp: Boolean
        ): PassportBypassRequest {
            return PassportBypassRequest(AppContextHolder.getContext(), buildParams(url, sizeLimit, true), callback, true)
        }

        private fun buildParams(
            url: String,
            sizeLimit: MutableMap<String, String>,
            bypassDp: Boolean
        ): ApiRequest {
            return ApiRequest.Builder().setUrl(url).setParams(sizeLimit).build()
        }
    }

}
