/*
 * Response holding authorization details: scope, whether authorization is required, code, URL,
 * type, state, expiry and raw JSON. Its type is always 10018, whatever type is passed.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.response.BaseResponse2;

import org.json.JSONObject;

public final class AuthInfoResponse extends BaseResponse2 {
    public String authScope;

    public boolean authRequired;

    public String authCode;

    public String authUrl;

    public String authType;

    public String authState;

    public long authExpiresIn;

    public JSONObject authJson;

    public AuthInfoResponse(boolean success, int type) {
        super(success, 10018);
    }
}
