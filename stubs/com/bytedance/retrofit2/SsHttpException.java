// Stub part of the maker's Retrofit fork: thrown when a call whose result is its body (RxJava,
// future, plain) gets an HTTP status outside 2xx.
package com.bytedance.retrofit2;

import java.io.IOException;

public class SsHttpException extends IOException {
    private final int statusCode;

    public SsHttpException(int statusCode, String message) {
        super("HTTP " + statusCode + (message == null ? "" : " " + message));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
