// Stub of the maker's HTTP client library (com.ss.android.http, not served by any registry): a step
// that may change a request (add headers, rewrite the URL) before it is sent. Here it works on an
// OkHttp request. Replaces com.ss.android.http.client.request.RequestInterceptor.
package com.ss.android.http.client.request;

public interface RequestInterceptor {
    okhttp3.Request intercept(okhttp3.Request request);
}
