/*
 * Callback type whose result is the base BaseResponse2, through AccountCallback.
 */
package com.bytedance.sdk.account.api.listener;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.api.response.BaseResponse2;

public abstract class ResponseListener extends AccountCallback<BaseResponse2> {
}
