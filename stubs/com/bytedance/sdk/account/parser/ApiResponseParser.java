// Stub of the account SDK (sign-in service client): reads the user of a passport response
// ({"data": {user_id, session_key, ...}}). Replaces com.bytedance.sdk.account.parser.ApiResponseParser.
package com.bytedance.sdk.account.parser;

import com.bytedance.sdk.account.user.LoginResultData;

import org.json.JSONObject;

public final class ApiResponseParser {
    private ApiResponseParser() {
    }

    public static final class UserParser {
        private UserParser() {
        }

        public static LoginResultData parseUser(JSONObject response) {
            JSONObject data = response == null ? null : response.optJSONObject("data");
            LoginResultData result = new LoginResultData();
            result.fill(data != null ? data : response);
            return result;
        }
    }
}
