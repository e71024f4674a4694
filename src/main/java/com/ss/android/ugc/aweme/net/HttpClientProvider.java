/*
 * Exposes HttpClientManager's single cached client to the HttpClientSource contract; primary and
 * secondary requests both get that same instance.
 */
package com.ss.android.ugc.aweme.net;

import com.bytedance.ies.net.processor3.HttpClientSource;

import okhttp3.OkHttpClient;

public final class HttpClientProvider implements HttpClientSource {
    @Override
    public final OkHttpClient getClient() {
        return HttpClientManager.getInstance().getClient();
    }

    @Override
    public final OkHttpClient getSecondaryClient() {
        return HttpClientManager.getInstance().getClient();
    }
}
