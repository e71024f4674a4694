// Stub of the account SDK (sign-in service client): reads the account of a passport answer's data
// ({user_id, session_key, screen_name, ...}). Replaces com.bytedance.sdk.account.core.ParserUtils.
package com.bytedance.sdk.account.core;

import com.bytedance.sdk.account.model.LoginResultData;

import org.json.JSONObject;

public final class ParserUtils {
    private ParserUtils() {
    }

    public static final class UserParser {
        private UserParser() {
        }

        public static LoginResultData parseUserInfo(JSONObject result, JSONObject data) {
            JSONObject user = data != null ? data : result == null ? null : result.optJSONObject("data");
            if (user == null || user.optString("user_id").isEmpty()) return null;
            LoginResultData parsed = new LoginResultData();
            parsed.fill(user);
            return parsed;
        }

        public static LoginResultData parseUserInfo(JSONObject result) {
            return parseUserInfo(result, null);
        }
    }
}
