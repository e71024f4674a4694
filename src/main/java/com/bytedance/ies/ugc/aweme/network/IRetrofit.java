package com.bytedance.ies.ugc.aweme.network;

/**
 * A Retrofit bound to one base URL. a() is the same as create().
 */
public interface IRetrofit extends com.ss.android.ugc.aweme.framework.services.IRetrofit {
    <T> T a(Class<T> service);
}
