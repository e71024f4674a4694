/*
 * Sends an unsigned request to the remove URL naming the user to remove, and builds a
 * BaseResponse2 with type code 10048. Its extra is whichever JSON a parse callback stored. No user
 * data is parsed, and each outcome is reported under the passport_account_remove event.
 */
package com.bytedance.sdk.account.request;

import android.content.Context;

import com.bytedance.sdk.account.AccountUrls;
import com.bytedance.sdk.account.api.listener.ResponseListener;
import com.bytedance.sdk.account.api.response.BaseResponse2;
import com.bytedance.sdk.account.core.BaseRequest;
import com.bytedance.sdk.account.event.EventReporter;
import com.bytedance.sdk.account.network.NetResponse;
import com.bytedance.sdk.account.network.RequestInfo;

import org.json.JSONObject;

/**
 * 移除登录凭据
 */
public final class RemoveUserRequest extends BaseRequest<BaseResponse2> {

    /**
     * Holds result after parseResponse, or the second argument after parseSuccess. It is null if
     * neither ran.
     */
    private JSONObject responseData;

    private RemoveUserRequest(Context context,
                              RequestInfo requestInfo,
                              ResponseListener listener) {
        super(context, requestInfo, listener);
    }

    public static RemoveUserRequest create(Context context, String uid, ResponseListener listener) {
        final RequestInfo requestInfo = new RequestInfo.Builder()
                .setUrl(AccountUrls.getRemoveUrl())
                .addParam("removed_user_id", uid)
                .build();
        return new RemoveUserRequest(context, requestInfo, listener);
    }

    @Override
    public final BaseResponse2 buildResult(boolean success,
                                           NetResponse response) {
        BaseResponse2 baseResponse2 = new BaseResponse2(success, 10048);
        // Only failures copy the network error code and token, so a success carries just the flag
        // and extra.
        if (!success) {
            baseResponse2.errorCode = response.errorCode;
            baseResponse2.token = response.token;
        }
        baseResponse2.extra = responseData;
        return baseResponse2;
    }

    @Override
    public final void parseSuccess(final JSONObject result,
                                   final JSONObject data) {
        this.responseData = data;
    }

    @Override
    public final void parseResponse(JSONObject result, JSONObject data) throws Exception {
        // The success path keeps the whole result object, not data, as extra.
        this.responseData = result;
    }

    @Override
    public final void reportResult(BaseResponse2 result) {
        EventReporter.report("passport_account_remove", null, null, result, request);
    }


}
