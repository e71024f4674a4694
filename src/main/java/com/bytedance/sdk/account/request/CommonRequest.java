/*
 * Generic request to a caller-given URL whose reply becomes a UserInfoResponse with type code
 * 10055. The create factories build a signed or unsigned RequestInfo. The parse callbacks keep the
 * raw result and data JSON and may parse user info. buildResult assembles the response and, when
 * the request sets a cache time, stores both JSON objects in ResponseCache until an expiry time.
 * Each result is reported under the passport_sdk_common_request event.
 */
package com.bytedance.sdk.account.request;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.api.model.UserInfoResponse;
import com.bytedance.sdk.account.api.response.ResponseCallback;
import com.bytedance.sdk.account.cache.ResponseCache;
import com.bytedance.sdk.account.core.BaseRequest;
import com.bytedance.sdk.account.core.ParserUtils;
import com.bytedance.sdk.account.event.EventReporter;
import com.bytedance.sdk.account.model.LoginResultData;
import com.bytedance.sdk.account.network.NetResponse;
import com.bytedance.sdk.account.network.RequestInfo;

import java.util.Map;

import org.json.JSONObject;

public final class CommonRequest extends BaseRequest<UserInfoResponse> {

    /**
     * Only set in parseResponse, when a session key exists and data has a positive user_id.
     * Otherwise it stays null.
     */
    private LoginResultData userInfo;

    private JSONObject result;

    private JSONObject data;

    private CommonRequest(Context context,
                          RequestInfo requestInfo,
                          ResponseCallback<UserInfoResponse> listener) {
        super(context, requestInfo, listener);
    }

    public static CommonRequest create(Context context, String host, Map<String, String> headerList, Map<String, String> params, boolean signed, ResponseCallback<UserInfoResponse> listener) {
        RequestInfo requestInfo = buildParams(host, headerList, params, signed);
        return new CommonRequest(context, requestInfo, listener);
    }


    public static CommonRequest create(Context context, String host, Map<String, String> headerList, Map<String, String> params, ResponseCallback<UserInfoResponse> listener) {
        // Always signed. This is the same as the six-argument create with signed set to true.
        RequestInfo requestInfo = buildParams(host, headerList, params, true);
        return new CommonRequest(context, requestInfo, listener);
    }

    private static RequestInfo buildParams(String host, Map<String, String> headerList, Map<String, String> params, boolean signed) {
        // The host argument is used as the whole request URL.
        final RequestInfo.Builder builder = new RequestInfo.Builder()
                .setUrl(host)
                .setHeaders(headerList)
                .setParams(params);
        if (signed) {
            return builder.buildSigned();
        }
        return builder.build();
    }

    @Override
    public final UserInfoResponse buildResult(boolean success,
                                              NetResponse response) {
        // On failure the network error code and token are copied in. On success userInfo is
        // attached, and it may be null.
        UserInfoResponse userInfoResponse = new UserInfoResponse(success, 10055);
        if (!success) {
            userInfoResponse.errorCode = response.errorCode;
            userInfoResponse.token = response.token;
        } else {
            userInfoResponse.userInfo = userInfo;
        }
        userInfoResponse.extra = result;
        userInfoResponse.json = data;
        // Cache the successful response when the request asks for it
        if (success && response.requestInfo.cacheTime > 0) {
            // The key comes from the response URL, with the request params stored beside it. The
            // cached value is one JSON object with result and data members.
            String key = ResponseCache.getKey(response.url);
            Map<String, String> params = response.requestInfo.params;
            JSONObject t = new JSONObject();
            try {
                t.put("result", userInfoResponse.extra);
                t.put("data", userInfoResponse.json);
                // The expiry is absolute, meaning now plus cacheTime. For example, cacheTime 60000
                // written at time T expires at T+60000.
                ResponseCache.getInstance().put(key, params, t.toString(), System.currentTimeMillis() + response.requestInfo.cacheTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return userInfoResponse;
    }

    @Override
    public final void parseSuccess(final JSONObject data,
                                   final JSONObject result) {
        // The first argument is kept as data and the second as result.
        this.result = result;
        this.data = data;
    }

    @Override
    public final void parseResponse(JSONObject result, JSONObject data) throws Exception {
        this.result = result;
        this.data = data;
        // optLong falls back to 0, so a missing user_id skips parsing. For example, user_id 12345
        // with a non-empty sessionKey parses user info from result.
        if (!TextUtils.isEmpty(accountConfig.sessionKey) && this.data.optLong("user_id", 0) > 0) {
            userInfo = ParserUtils.UserParser.parseUserInfo(result);
        }
    }

    @Override
    public final void reportResult(UserInfoResponse result) {
        final String eventName = "passport_sdk_common_request";
        EventReporter.report(eventName, null, null, result, request);
    }
}
