// Stub of the maker's network library (com.bytedance.frameworks.baselib.network, not served by any
// registry): the error of an HTTP answer with a failing status. Replaces its HttpResponseException.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
