/*
 * User response that holds raw JSON user information. Its type is always 10055, whatever type is
 * passed.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.response.UserResponse2;

import org.json.JSONObject;

public final class UserInfoResponse extends UserResponse2 {

    public JSONObject json;

    public UserInfoResponse(boolean success, int type) {
        super(success, 10055);
    }
}
