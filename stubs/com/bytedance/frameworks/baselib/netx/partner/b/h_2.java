// Stub of the maker's network partner library (com.bytedance.frameworks.baselib.netx, not served by
// any registry): a URL builder, written from its callers: a(url) parses, b(host) moves the URL to
// another host (a bare host, or the scheme and host of a full URL), b() gives the query, whose
// a(name, value) adds a parameter, and a() gives the URL. Hands the work to OkHttp's HttpUrl.
package com.bytedance.frameworks.baselib.netx.partner.b;

import okhttp3.HttpUrl;

public final class h_2 {
    private final HttpUrl.Builder builder;
    private final String original;

    private h_2(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        this.builder = parsed == null ? null : parsed.newBuilder();
        this.original = url;
    }

    public static h_2 a(String url) {
        return new h_2(url);
    }

    public h_2 b(String host) {
        if (builder == null || host == null || host.isEmpty()) return this;
        HttpUrl target = host.contains("://") ? HttpUrl.parse(host) : null;
        if (target != null) {
            builder.scheme(target.scheme()).host(target.host()).port(target.port());
        } else {
            builder.host(host);
        }
        return this;
    }

    public Query b() {
        return new Query();
    }

    public String a() {
        return builder == null ? original : builder.build().toString();
    }

    public final class Query {
        public Query a(String name, String value) {
            if (builder != null) builder.addQueryParameter(name, value);
            return this;
        }
    }
}
