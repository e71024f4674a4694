package com.tiktok.tv.legacy.image;

import com.bytedance.lighten.core.d.l;
import com.facebook.net.c_2;

/**
 * The network fetcher the image glue asks for: a fetcher of the factory the pipeline is
 * configured with (UrlConnectionFetcherFactory, or OkHttpFetcherFactory on API 18).
 */
final class NetworkFetcherAdapter implements c_2.a_2 {
    l newFetcher() {
        return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
                ? OkHttpFetcherFactory.getInstance().a()
                : UrlConnectionFetcherFactory.getInstance().a();
    }
}
