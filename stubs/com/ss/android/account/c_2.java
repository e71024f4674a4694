// Stub of the account SDK (sign-in service client): a login result read from the SDK's own JSON
// form {"data": {"userId", "secUid", "sessionKey", "countryCode", ...}} (camel-case keys, as the
// debug login builds it). Replaces the SDK's shortened class com.ss.android.account.c; it is the
// same data as com.bytedance.sdk.account.data.LoginResultData, which it extends.
package com.ss.android.account;

import com.bytedance.sdk.account.data.LoginResultData;

import org.json.JSONObject;

public class c_2 extends LoginResultData {
    public c_2(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null) return;
        json = data;
        userId = data.optString("userId", userId);
        secUid = data.optString("secUid", data.optString("secUserId", secUid));
        sessionKey = data.optString("sessionKey", sessionKey);
        screenName = data.optString("screenName", screenName);
        avatarUrl = data.optString("avatarUrl", avatarUrl);
        Object country = data.opt("countryCode");
        if (country != null) countryCode = String.valueOf(country);
    }
}
