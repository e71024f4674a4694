// Stub part of the maker's HTTP stack (ttnet): the setting that points the app's placeholder hosts
// at the backend replacement. When the system property "backend.url" (or the environment variable
// BACKEND_URL) names a base URL such as http://127.0.0.1:PORT, every request to a host under the
// reserved ".example" domain goes to that server instead, with the original host in the
// "X-Original-Host" header. When neither is set, the first such request starts the backend
// replacement (backend.BackendServer) on this machine and uses it, since the placeholder hosts
// exist nowhere else; "-Dbackend.autostart=false" turns that off (requests then go out unchanged).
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

    public static final String AUTOSTART_PROPERTY = "backend.autostart";

    /** The configured backend base URL (starting the local backend if allowed), or null. */
    public static HttpUrl backend() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.isEmpty()) {
            value = System.getenv("BACKEND_URL");
        }
        if ((value == null || value.isEmpty()) && !"false".equals(System.getProperty(AUTOSTART_PROPERTY))) {
            value = autostart();
        }
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    private static synchronized String autostart() {
        String value = System.getProperty(PROPERTY);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        try {
            // Looked up by name: the backend replacement is a separate part of stubs/.
            Class.forName("backend.BackendServer").getMethod("startForApp").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
        return System.getProperty(PROPERTY);
    }

    /** The URL the request really goes to. */
    public static HttpUrl map(HttpUrl url) {
        if (!isPlaceholder(url.host())) {
            return url;
        }
        HttpUrl backend = backend();
        if (backend == null) {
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
