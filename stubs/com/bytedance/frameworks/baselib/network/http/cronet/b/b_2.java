// Stub: stands in for the maker's network library (com.bytedance.frameworks.baselib, not served by
// any registry). Replaces its short-named "cronet.b.b" exception: an I/O failure of a request on the
// network stack (no answer, broken connection). ErrorType counts it as a network error.
package com.bytedance.frameworks.baselib.network.http.cronet.b;

import java.io.IOException;

public class b_2 extends IOException {
    private final Object requestInfo;
    private final int statusCode;

    public b_2(String message) {
        this(null, null, message, 0);
    }

    /** cause, the request's info record, a message and the status code (0 without a response). */
    public b_2(Throwable cause, Object requestInfo, String message, int statusCode) {
        super(message, cause);
        this.requestInfo = requestInfo;
        this.statusCode = statusCode;
    }

    public Object getRequestInfo() {
        return requestInfo;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
