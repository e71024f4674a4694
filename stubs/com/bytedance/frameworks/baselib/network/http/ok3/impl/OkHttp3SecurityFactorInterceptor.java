// Stub of the maker's request-signing network interceptor (HTTP base library, not served): it adds
// the security SDK's signature headers, which the header hook (RequestHeaderHooks) makes from the
// request's URL and headers, to each request before it is sent.
package com.bytedance.frameworks.baselib.network.http.ok3.impl;

import com.bytedance.frameworks.baselib.network.http.RequestHeaderHooks;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttp3SecurityFactorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> extra = RequestHeaderHooks.headersFor(request.url().toString(), request.headers().toMultimap());
        if (extra.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : extra.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
