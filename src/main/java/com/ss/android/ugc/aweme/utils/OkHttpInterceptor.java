package com.ss.android.ugc.aweme.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The shared client's general application step (HttpClientManager adds it after the app's own):
 * it hands the request on as it is.
 */
public class OkHttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
