/*
 * Immutable holder that pairs a response payload with a callback object, both set once in the
 * constructor.
 */
package com.bytedance.sdk.account.core;

import com.bytedance.sdk.account.api.response.BaseResponse2;
import com.bytedance.sdk.account.api.response.ResponseCallback;

/**
 * Api运行结束之后的返回结果对象
 */
public final class ApiResult<T extends BaseResponse2> {

    public final T data;

    public final ResponseCallback error;

    public ApiResult(ResponseCallback error, T data) {
        this.error = error;
        this.data = data;
    }
}
