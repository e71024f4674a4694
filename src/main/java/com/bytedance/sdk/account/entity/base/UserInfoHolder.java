package com.bytedance.sdk.account.entity.base;

import com.bytedance.sdk.account.data.LoginResultData;

/**
 * A response that may carry the signed-in account (null when it carries none).
 */
public interface UserInfoHolder {
    LoginResultData getUserInfo();
}
