package com.tiktok.tv.legacy.image;

/**
 * Per-fetcher request settings: connect and read timeouts in milliseconds.
 */
public final class FetchRequestConfig {
    public int connectTimeoutMs = 15_000;
    public int readTimeoutMs = 30_000;
}
