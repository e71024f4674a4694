package com.ss.android.ugc.aweme.framework.services;

/**
 * A Retrofit bound to one base URL: create() makes an implementation of an API interface.
 */
public interface IRetrofit {
    <T> T create(Class<T> service);
}
