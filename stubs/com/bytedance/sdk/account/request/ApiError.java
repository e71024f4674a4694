// Stub of the account SDK (sign-in service client): the error of a failed passport call (the
// passport error code and its description). Replaces com.bytedance.sdk.account.request.ApiError.
package com.bytedance.sdk.account.request;

public final class ApiError {
    public final int errorCode;
    public final String token;

    public ApiError(int errorCode, String token) {
        this.errorCode = errorCode;
        this.token = token;
    }
}
