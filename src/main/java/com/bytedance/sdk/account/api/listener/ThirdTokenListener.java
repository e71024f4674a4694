/*
 * Callback type whose result is a SimpleResponse, through AccountCallback's type parameter.
 */
package com.bytedance.sdk.account.api.listener;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.api.model.SimpleResponse;

public abstract class ThirdTokenListener extends AccountCallback<SimpleResponse> {
}
