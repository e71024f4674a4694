// Stub: the network library's URL splitter (com.bytedance.frameworks.baselib, not served by any
// registry), short name "m" as its callers use it. a(url, query) splits a full URL into the base
// ("scheme://host[:port]") and the path, and puts its query parameters into the given map; the
// Retrofit-fork stub sends the path against that base with the map as its query.
package com.bytedance.frameworks.baselib.network.http.f;

import android.util.Pair;

import java.util.Map;

import okhttp3.HttpUrl;

public final class m {
    private m() {
    }

    /** (base, path) of url; both null when it is not an http(s) URL. */
    public static Pair<String, String> a(String url, Map<String, String> query) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return new Pair<>(null, null);
        }
        if (query != null) {
            for (String name : parsed.queryParameterNames()) {
                String value = parsed.queryParameter(name);
                query.put(name, value == null ? "" : value);
            }
        }
        String base = parsed.scheme() + "://" + parsed.host()
                + (parsed.port() == HttpUrl.defaultPort(parsed.scheme()) ? "" : ":" + parsed.port());
        return new Pair<>(base, parsed.encodedPath());
    }
}
