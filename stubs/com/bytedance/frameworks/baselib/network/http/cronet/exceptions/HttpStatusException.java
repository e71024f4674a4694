// Stub: stands in for the maker's network library (com.bytedance.frameworks.baselib, not served by
// any registry). Replaces its HttpStatusException: a request that failed with an HTTP status (0
// when no response arrived, e.g. no network).
package com.bytedance.frameworks.baselib.network.http.cronet.exceptions;

import java.io.IOException;

public class HttpStatusException extends IOException {
    private final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
