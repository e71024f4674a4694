package com.ss.android.ugc.aweme.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The network step after the security-factor (request signing) step: it hands the request on as it is.
 */
public class PostSecurityInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
