/*
 * Sends an unsigned request to the switch URL naming the target user, and turns the reply into a
 * SimpleResponse with type code 101. parseResponse or parseSuccess fills the data and userInfo
 * fields, and buildResult copies them into the response it returns. Each result is reported under
 * the passport_account_switch event.
 */
package com.bytedance.sdk.account.request;

import android.content.Context;

import com.bytedance.sdk.account.AccountUrls;
import com.bytedance.sdk.account.api.listener.ThirdTokenListener;
import com.bytedance.sdk.account.api.model.SimpleResponse;
import com.bytedance.sdk.account.api.response.ResponseCallback;
import com.bytedance.sdk.account.core.BaseRequest;
import com.bytedance.sdk.account.core.ParserUtils;
import com.bytedance.sdk.account.event.EventReporter;
import com.bytedance.sdk.account.model.LoginResultData;
import com.bytedance.sdk.account.network.NetResponse;
import com.bytedance.sdk.account.network.RequestInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 切换账号请求
 */
public final class AccountSwitchRequest extends BaseRequest<SimpleResponse> {


    /**
     * Becomes the response's extra. It holds result after parseResponse, or the second argument
     * after parseSuccess.
     */
    JSONObject data;
    /**
     * Only filled by parseResponse, and only put on the response when the request succeeded.
     */
    LoginResultData userInfo;


    public AccountSwitchRequest(Context context,
                                RequestInfo requestInfo,
                                ResponseCallback listener) {
        super(context, requestInfo, listener);
    }

    public static AccountSwitchRequest create(Context context, String uid, Map<String, String> params, ThirdTokenListener listener) {
        // to_user_id is added before the caller's params are set, so the builder decides whether
        // params can replace it.
        RequestInfo requestInfo = new RequestInfo.Builder()
                .setUrl(AccountUrls.getSwitchUrl())
                .addParam("to_user_id", uid)
                .setParams(params)
                .build();
        return new AccountSwitchRequest(context, requestInfo, listener);
    }

    @Override
    public final SimpleResponse buildResult(boolean success,
                                            NetResponse response) {
        SimpleResponse simpleResponse = new SimpleResponse(success, 101);
        // userInfo is attached only on success, while failures carry the network error code and
        // token. extra is set either way and is null if no parse callback ran.
        if (success) {
            simpleResponse.userInfo = userInfo;
        } else {
            simpleResponse.errorCode = response.errorCode;
            simpleResponse.token = response.token;
        }
        simpleResponse.extra = data;
        return simpleResponse;
    }

    @Override
    public final void parseSuccess(final JSONObject result, final JSONObject data) {
        this.data = data;
    }

    @Override
    public final void parseResponse(JSONObject result, JSONObject data) throws Exception {
        this.data = result;
        // User info is parsed from both the result and data objects.
        this.userInfo = ParserUtils.UserParser.parseUserInfo(result, data);
    }

    @Override
    public final void reportResult(SimpleResponse result) {
        EventReporter.report("passport_account_switch", null, null, result, request);
    }

}
