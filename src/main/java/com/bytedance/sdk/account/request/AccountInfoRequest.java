/*
 * Builds a signed account-info request for a given scene and turns the reply into a
 * UserCaptchaResponse with type code 10017. The parse callbacks store their outcome in
 * accountInfo. buildResult then reuses that object, or makes an empty one when nothing was parsed.
 * Each result is reported under the passport_account_info event.
 */
package com.bytedance.sdk.account.request;

import android.content.Context;

import com.bytedance.sdk.account.api.CommonParams;
import com.bytedance.sdk.account.api.listener.CaptchaListener;
import com.bytedance.sdk.account.api.model.UserCaptchaResponse;
import com.bytedance.sdk.account.core.BaseRequest;
import com.bytedance.sdk.account.core.ParserUtils;
import com.bytedance.sdk.account.event.EventReporter;
import com.bytedance.sdk.account.network.NetResponse;
import com.bytedance.sdk.account.network.RequestInfo;
import com.ss.android.AccountHeader;
import com.ss.android.account.AccountHost;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AccountInfoRequest extends BaseRequest<UserCaptchaResponse> {

    /**
     * Set by parseSuccess or parseResponse. It stays null when neither runs, which makes
     * buildResult create a bare response.
     */
    private UserCaptchaResponse accountInfo;

    private AccountInfoRequest(Context context,
                               RequestInfo requestInfo,
                               CaptchaListener listener) {
        super(context, requestInfo, listener);
    }

    public static AccountInfoRequest create(Context context, String scene, CaptchaListener listener) {
        AccountHeader accountHeader = null;
        // The header provider is optional. When none is registered, null is passed to setHeader.
        if (AccountHost.getHeaderProvider() != null) {
            accountHeader = AccountHost.getHeaderProvider().getHeader(true);
        }
        final RequestInfo requestInfo = new RequestInfo.Builder()
                .addParam("scene", scene)
                .setHeaders(CommonParams.getCommonParams())
                .setHeader(accountHeader)
                .buildSigned();
        return new AccountInfoRequest(context, requestInfo, listener);
    }

    /**
     * Unlike the other overload, this adds no provider header. It merges the caller's params and
     * adds scene after them.
     */
    public static AccountInfoRequest create(Context context, String scene, Map<String, String> params, CaptchaListener listener) {
        final RequestInfo.Builder requestInfo = new RequestInfo.Builder()
                .setHeaders(CommonParams.getCommonParams())
                .setParams(params)
                .addParam("scene", scene);

        // Realtime scenes get get_info_type=1. For example, scene "login" adds it, while any other
        // scene, or null, leaves it out.
        List<String> realtimeCaptcha = Arrays.asList("polling", "region_polling", "login", "pushed_message", "otl");
        if (realtimeCaptcha.contains(scene)) {
            requestInfo.addParam("get_info_type", "1");
        }
        return new AccountInfoRequest(context, requestInfo.buildSigned(), listener);
    }


    @Override
    public final UserCaptchaResponse buildResult(boolean success,
                                                 NetResponse response) {
        // Reusing the parsed object keeps captchaUrl, userInfo and extra, while the success flag
        // is overwritten with the network outcome.
        UserCaptchaResponse result = this.accountInfo;
        if (result == null) {
            result = new UserCaptchaResponse(success, 10017);
        } else {
            result.success = success;
        }
        if (!success) {
            // On failure, the network response's error code and token are copied onto whichever
            // object is returned.
            result.errorCode = response.errorCode;
            result.token = response.token;
        }
        return result;
    }

    @Override
    public final void parseSuccess(final JSONObject data,
                                   final JSONObject result) {
        // On this path the response starts with success false. captchaUrl comes from data's name,
        // falls back to error_name, and stays unset if neither key is present.
        accountInfo = new UserCaptchaResponse(false, 10017);
        accountInfo.extra = result;

        final String nameKey = "name";
        if (data.has(nameKey)) {
            accountInfo.captchaUrl = data.optString(nameKey);
        } else {
            final String errorNameKey = "error_name";
            if (data.has(errorNameKey)) {
                accountInfo.captchaUrl = data.optString(errorNameKey);
            }
        }
    }

    @Override
    public final void parseResponse(JSONObject result, JSONObject data) throws Exception {
        // On this path user info is parsed from both objects, and the raw result is kept as extra.
        accountInfo = new UserCaptchaResponse(true, 10017);
        accountInfo.extra = result;
        accountInfo.userInfo = ParserUtils.UserParser.parseUserInfo(result, data);
    }


    @Override
    public final void reportResult(UserCaptchaResponse result) {
        final String eventName = "passport_account_info";
        EventReporter.report(eventName, null, null, result, request);
    }


}
