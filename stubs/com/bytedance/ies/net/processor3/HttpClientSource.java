// Stub of the maker's network processor interface (com.bytedance.ies.net.processor3, not served): where
// the network layer gets its OkHttp clients from.
package com.bytedance.ies.net.processor3;

import okhttp3.OkHttpClient;

public interface HttpClientSource {
    OkHttpClient getClient();

    OkHttpClient getSecondaryClient();
}
