/*
 * Callback type for results that carry a UserCaptchaResponse, through AccountCallback.
 */
package com.bytedance.sdk.account.api.listener;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.api.model.UserCaptchaResponse;

public abstract class CaptchaListener extends AccountCallback<UserCaptchaResponse> {
}
