package com.bytedance.ies.ugc.aweme.network;

import com.bytedance.retrofit2.d.a_2;

/**
 * Makes Retrofits: create() for a base URL with the default setup, createBuilder() to choose more.
 */
public interface IRetrofitFactory {
    IRetrofit create(String baseUrl);

    Builder createBuilder(String baseUrl);

    interface Builder {
        /** Whether the app's response chain and own interceptors run on this Retrofit (default on). */
        Builder a(boolean withAppInterceptors);

        /** Adds an interceptor that runs only on this Retrofit. */
        Builder a(a_2 interceptor);

        IRetrofit a();

        IRetrofit build();
    }
}
