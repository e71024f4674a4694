/*
 * Callback type whose result is an AuthInfoResponse, through AccountCallback's type parameter.
 */
package com.bytedance.sdk.account.api.listener;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.api.model.AuthInfoResponse;

public abstract class ScopeListener extends AccountCallback<AuthInfoResponse> {
}
