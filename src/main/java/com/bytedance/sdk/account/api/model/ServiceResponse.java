/*
 * Response carrying logged-in user data and exposing it through UserInfoHolder. Its no-argument
 * constructor makes it unsuccessful with type 0, and userInfo stays null until it is assigned.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.response.BaseResponse2;
import com.bytedance.sdk.account.data.LoginResultData;
import com.bytedance.sdk.account.entity.base.UserInfoHolder;

public final class ServiceResponse extends BaseResponse2 implements UserInfoHolder {

    public LoginResultData userInfo;

    @Override
    public final LoginResultData getUserInfo() {
        return this.userInfo;
    }

    protected ServiceResponse() {
        super(false, 0);
    }
}
