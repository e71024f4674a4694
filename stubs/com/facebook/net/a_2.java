// Stub: stands in for the maker's image network glue (com.facebook.net, a package of the maker's
// Fresco fork that no registry serves). Replaces its short-named OkHttp client holder "a_2": the one client image
// requests share.
package com.facebook.net;

import com.bytedance.ttnet.HostMapping;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            // image hosts under the placeholder domain go to the backend replacement
            .addInterceptor(new HostMapping())
            .build();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** A new call for the request (not started). */
    public Call a(Request request) {
        return client.newCall(request);
    }
}
