/*
 * A single shared factory, created lazily by the holder class on the first getInstance call. Each
 * call to its a() returns a new OkHttpFetcher with its own fresh FetchRequestConfig, so fetchers
 * and their configs are never shared.
 */
package com.tiktok.tv.legacy.image;

import com.bytedance.lighten.core.d.l;
import com.bytedance.lighten.core.q;

public final class OkHttpFetcherFactory implements q {

    public static final class SingletonHolder {
        private static final OkHttpFetcherFactory INSTANCE = new OkHttpFetcherFactory();
    }

    private OkHttpFetcherFactory() {
    }

    public static OkHttpFetcherFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final l a() {
        OkHttpFetcher okHttpFetcher = new OkHttpFetcher();
        okHttpFetcher.setFetchConfig(new FetchRequestConfig());
        return okHttpFetcher;
    }
}
