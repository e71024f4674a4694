// Stub of the account SDK (sign-in service client): parsers of passport JSON; LoginResultParser
// reads the user of {"data": {...}}. Replaces com.bytedance.sdk.account.core.JsonParsers.
package com.bytedance.sdk.account.core;

import com.bytedance.sdk.account.user.LoginResultData;

import org.json.JSONObject;

public final class JsonParsers {
    private JsonParsers() {
    }

    public static final class LoginResultParser {
        private LoginResultParser() {
        }

        public static LoginResultData parse(JSONObject response, JSONObject user) {
            LoginResultData result = new LoginResultData();
            JSONObject data = response == null ? null : response.optJSONObject("data");
            result.fill(user != null ? user : data);
            return result;
        }
    }
}
