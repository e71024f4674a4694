/*
 * A single shared factory whose a() builds a new UrlConnectionFetcher for each request, since
 * every fetcher keeps one request's URL, connection and cancel flag.
 */
package com.tiktok.tv.legacy.image;

import com.bytedance.lighten.core.d.l;
import com.bytedance.lighten.core.q;

/**
 * The image fetcher factory of every API level but 18: fetchers on HttpURLConnection.
 */
public final class UrlConnectionFetcherFactory implements q {
    private static final UrlConnectionFetcherFactory INSTANCE = new UrlConnectionFetcherFactory();

    private UrlConnectionFetcherFactory() {
    }

    public static UrlConnectionFetcherFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public l a() {
        UrlConnectionFetcher fetcher = new UrlConnectionFetcher();
        // Default timeouts: 15 s connect, 30 s read.
        fetcher.setFetchConfig(new FetchRequestConfig());
        return fetcher;
    }
}
