/*
 * Callback base that hands a typed response to onResult through deliver, which skips delivery
 * whenever the private finished flag is true.
 */
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.callback.BaseCallback;

public abstract class ResponseCallback<T extends BaseResponse2> extends BaseCallback {

    private boolean finished;

    private boolean isFinished() {
        return this.finished;
    }

    public final void deliver(T t) {
        if (!isFinished()) {
            onResult(t);
        }
    }

    public abstract void onResult(T t);
}
