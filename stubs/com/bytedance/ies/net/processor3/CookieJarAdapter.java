// Stub of the maker's cookie bridge (com.bytedance.ies.net.processor3, not served): an OkHttp CookieJar
// over a java.net.CookieHandler (the process-wide cookie store), as OkHttp's own JavaNetCookieJar does:
// response Set-Cookie headers go into the handler, and the handler's cookies for a URL go out with
// each request. A null handler keeps no cookies.
package com.bytedance.ies.net.processor3;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarAdapter implements CookieJar {
    private final CookieHandler handler;

    public CookieJarAdapter(CookieHandler handler) {
        this.handler = handler;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (handler == null || cookies.isEmpty()) {
            return;
        }
        List<String> values = new ArrayList<>();
        for (Cookie cookie : cookies) {
            values.add(cookie.toString());
        }
        Map<String, List<String>> headers = Collections.singletonMap("Set-Cookie", values);
        try {
            handler.put(url.uri(), headers);
        } catch (IOException ignored) {
            // the cookie store refused them: they are dropped
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        if (handler == null) {
            return Collections.emptyList();
        }
        Map<String, List<String>> headers;
        try {
            headers = handler.get(url.uri(), new HashMap<>());
        } catch (IOException e) {
            return Collections.emptyList();
        }
        List<Cookie> result = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            if (!"Cookie".equalsIgnoreCase(key) && !"Cookie2".equalsIgnoreCase(key)) {
                continue;
            }
            for (String header : entry.getValue()) {
                for (String pair : header.split(";")) {
                    String trimmed = pair.trim();
                    if (trimmed.isEmpty()) {
                        continue;
                    }
                    int eq = trimmed.indexOf('=');
                    String name = eq < 0 ? trimmed : trimmed.substring(0, eq).trim();
                    String value = eq < 0 ? "" : trimmed.substring(eq + 1).trim();
                    if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    result.add(new Cookie.Builder().name(name).value(value).domain(url.host()).build());
                }
            }
        }
        return result;
    }
}
