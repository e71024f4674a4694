// Stub of the maker's request-signing network interceptor (HTTP base library, not served): on a device
// it adds the security SDK's signature headers. The backend replacement checks no signatures, so this
// stand-in passes each request on unchanged.
package com.bytedance.frameworks.baselib.network.http.ok3.impl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class OkHttp3SecurityFactorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
