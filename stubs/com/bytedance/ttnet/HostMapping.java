// Stub part of the maker's HTTP stack (ttnet): the setting that points the app's placeholder hosts
// at the backend replacement. When the system property "backend.url" (or the environment variable
// BACKEND_URL) names a base URL such as http://127.0.0.1:PORT, every request to a host under the
// reserved ".example" domain goes to that server instead, with the original host in the
// "X-Original-Host" header. Without the setting requests go out unchanged.
package com.bytedance.ttnet;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HostMapping implements Interceptor {
    public static final String PROPERTY = "backend.url";
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";
    private static final String PLACEHOLDER_SUFFIX = ".example";

    /** The configured backend base URL, or null. */
    public static HttpUrl backend() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.isEmpty()) {
            value = System.getenv("BACKEND_URL");
        }
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    /** The URL the request really goes to. */
    public static HttpUrl map(HttpUrl url) {
        HttpUrl backend = backend();
        if (backend == null || !isPlaceholder(url.host())) {
            return url;
        }
        return url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
    }

    static boolean isPlaceholder(String host) {
        return host.equals("example") || host.endsWith(PLACEHOLDER_SUFFIX);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl mapped = map(request.url());
        if (mapped == request.url()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .url(mapped)
                .header(ORIGINAL_HOST_HEADER, request.url().host())
                .build());
    }
}
