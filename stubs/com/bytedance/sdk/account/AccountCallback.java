// Stub of the account SDK (sign-in service client): a result callback split into success and
// error by the response's success flag. Replaces com.bytedance.sdk.account.AccountCallback.
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.response.BaseResponse2;
import com.bytedance.sdk.account.api.response.ResponseCallback;

public abstract class AccountCallback<T extends BaseResponse2> extends ResponseCallback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(T response, int errorCode);

    @Override
    public void onResult(T response) {
        if (response != null && response.success) {
            onSuccess(response);
        } else {
            onError(response, response == null ? -1 : response.errorCode);
        }
    }
}
