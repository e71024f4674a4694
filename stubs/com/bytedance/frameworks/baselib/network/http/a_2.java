// Stub: stands in for the maker's network library (com.bytedance.frameworks.baselib, not served by
// any registry). Replaces its short-named request-info factory "a": a() makes a fresh, empty
// per-request info record (HttpRequestInfo) to hand to a network exception.
package com.bytedance.frameworks.baselib.network.http;

public class a_2 {
    public static HttpRequestInfo<Object> a() {
        return new HttpRequestInfo<>();
    }
}
