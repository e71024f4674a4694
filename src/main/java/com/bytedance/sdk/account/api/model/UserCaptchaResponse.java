/*
 * Response with a captcha URL plus the userInfo inherited from UserResponse2, which getUserInfo
 * exposes to UserInfoHolder callers. The type is always 10017, whatever type is passed.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.response.UserResponse2;
import com.bytedance.sdk.account.data.LoginResultData;
import com.bytedance.sdk.account.entity.base.UserInfoHolder;

public final class UserCaptchaResponse extends UserResponse2 implements UserInfoHolder {

    public String captchaUrl;

    public UserCaptchaResponse(boolean success, int type) {
        super(success, 10017);
    }

    @Override
    public final LoginResultData getUserInfo() {
        return this.userInfo;
    }
}
