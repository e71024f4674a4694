/*
 * Base for responses that carry logged-in user data; it passes success and type straight to
 * BaseResponse2.
 */
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.data.LoginResultData;

public class UserResponse2 extends BaseResponse2 {

    public LoginResultData userInfo;

    public UserResponse2(boolean success, int type) {
        super(success, type);
    }
}
