package com.ss.android.ugc.aweme.ai;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.retrofit2.d.a_2;

import okhttp3.Interceptor;

/**
 * Where the API interceptor is registered. An API-level interceptor (a_2) joins every Retrofit made
 * by RetrofitFactory; an OkHttp one is handed to the plain OkHttp client (HttpClientManager).
 * Registering a second time replaces nothing: each instance registered is kept.
 */
public final class AiInterceptorRegistry {
    private static volatile Interceptor okHttpInterceptor;

    private AiInterceptorRegistry() {
    }

    public static void register(a_2 interceptor) {
        RetrofitFactory.addAppInterceptor(interceptor);
    }

    public static void register(Interceptor interceptor) {
        okHttpInterceptor = interceptor;
    }

    /** The OkHttp interceptor registered, or null. */
    public static Interceptor getInterceptor() {
        return okHttpInterceptor;
    }
}
