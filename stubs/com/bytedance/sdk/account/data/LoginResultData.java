// Stub of the account SDK (sign-in service client): the signed-in account a passport login
// returns (user id, session key, name, avatar, region; the raw user JSON in json). Replaces
// com.bytedance.sdk.account.data.LoginResultData; the SDK's other packages name the same data
// (login., user., model.LoginResultData), which extend this class.
package com.bytedance.sdk.account.data;

import org.json.JSONObject;

public class LoginResultData {
    public String userId = "";
    public String secUid = "";
    public String sessionKey = "";
    public String screenName = "";
    public String avatarUrl = "";
    public String countryCode = "";
    /** The account's host (the region's passport host) for calls made for this account. */
    public String host = "";
    /** The user's age-gate answer: 1 when the person is a child (kids mode). */
    public int ageGatePostAction;
    public JSONObject json;
    /** The page opened after login, set by the app. */
    public String url;
    public String callbackUrl;
    /** The person must pass the age gate (kids mode) after this login. */
    public boolean needsAgeGate;

    public String getUserId() {
        return userId;
    }

    public String getSecUid() {
        return secUid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** Reads the fields from a passport user object ({user_id, sec_user_id, session_key, ...}). */
    public void fill(JSONObject user) {
        if (user == null) return;
        json = user;
        userId = user.optString("user_id", userId);
        secUid = user.optString("sec_user_id", secUid);
        sessionKey = user.optString("session_key", sessionKey);
        screenName = user.optString("screen_name", screenName);
        avatarUrl = user.optString("avatar_url", avatarUrl);
        countryCode = user.optString("country_code", countryCode);
        host = user.optString("host", host);
        ageGatePostAction = user.optInt("age_gate_post_action", ageGatePostAction);
        needsAgeGate = user.optBoolean("needs_age_gate", needsAgeGate);
    }
}
