// Stub: the request of the maker's Retrofit fork, written from its callers: a() method, b() url,
// c() headers, d() body, h() streaming (response chain skips it), k() extra info, m() builder,
// o() url path, a(Class) tag. Replaces the unserved com.bytedance.retrofit2 client Request.
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class c_2 {
    private final String method;
    private final String url;
    private final List<b_2> headers;
    private final TypedOutput body;
    private final boolean streaming;
    private final Object extraInfo;
    private final int timeoutMillis;
    private final Map<Class<?>, Object> tags;
    private final String errorMessage;

    private c_2(a_2 builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
        this.streaming = builder.streaming;
        this.extraInfo = builder.extraInfo;
        this.timeoutMillis = builder.timeoutMillis;
        this.tags = Collections.unmodifiableMap(new LinkedHashMap<>(builder.tags));
        this.errorMessage = builder.errorMessage;
    }

    public c_2(String method, String url, List<b_2> headers, TypedOutput body) {
        this(new a_2().method(method).a(url).a(headers).body(body));
    }

    /** HTTP method. */
    public String a() { return method; }

    /** Full URL. */
    public String b() { return url; }

    public List<b_2> c() { return headers; }

    public TypedOutput d() { return body; }

    /** True for streamed (file) responses, whose body is never parsed by the response chain. */
    public boolean h() { return streaming; }

    public Object k() { return extraInfo; }

    public int timeoutMillis() { return timeoutMillis; }

    public a_2 m() { return new a_2(this); }

    /** Path of the URL, e.g. "/aweme/v1/tv/feed/". */
    public String o() {
        try {
            return URI.create(url).getRawPath();
        } catch (RuntimeException e) {
            return url;
        }
    }

    public <T> T a(Class<? extends T> type) { return type.cast(tags.get(type)); }

    /** Message the caller attached to this request for the user (null when none). */
    public String getErrorMessage() { return errorMessage; }

    /** First header with this name (case-insensitive), or null. */
    public String header(String name) {
        for (b_2 h : headers) {
            if (h.a().equalsIgnoreCase(name)) return h.b();
        }
        return null;
    }

    @Override
    public String toString() { return method + " " + url; }

    public static final class a_2 {
        private String method = "GET";
        private String url;
        private List<b_2> headers = new ArrayList<>();
        private TypedOutput body;
        private boolean streaming;
        private Object extraInfo;
        private int timeoutMillis;
        private final Map<Class<?>, Object> tags = new LinkedHashMap<>();
        private String errorMessage;

        public a_2() {
        }

        a_2(c_2 request) {
            method = request.method;
            url = request.url;
            headers = new ArrayList<>(request.headers);
            body = request.body;
            streaming = request.streaming;
            extraInfo = request.extraInfo;
            timeoutMillis = request.timeoutMillis;
            tags.putAll(request.tags);
            errorMessage = request.errorMessage;
        }

        /** Sets the URL. */
        public a_2 a(String url) {
            this.url = url;
            return this;
        }

        /** Replaces the headers. */
        public a_2 a(List<b_2> headers) {
            this.headers = headers == null ? new ArrayList<>() : new ArrayList<>(headers);
            return this;
        }

        /** Attaches a tag of this type (null removes it). */
        public <T> a_2 a(Class<? super T> type, T tag) {
            if (tag == null) tags.remove(type); else tags.put(type, type.cast(tag));
            return this;
        }

        public a_2 method(String method) {
            this.method = method;
            return this;
        }

        public a_2 body(TypedOutput body) {
            this.body = body;
            return this;
        }

        public a_2 streaming(boolean streaming) {
            this.streaming = streaming;
            return this;
        }

        public a_2 extraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public a_2 timeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public a_2 errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public a_2 addHeader(String name, String value) {
            headers.add(new b_2(name, value));
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            if (url == null) throw new IllegalStateException("url == null");
            return new c_2(this);
        }
    }
}
