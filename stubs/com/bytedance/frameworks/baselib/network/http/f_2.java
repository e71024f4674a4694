// Stub: stands in for the maker's network library (com.bytedance.frameworks.baselib, not served by
// any registry). Replaces its short-named URL filter "f_2": b(url) returns the URL a request is
// sent to; nothing is rewritten here (empty for a null URL).
package com.bytedance.frameworks.baselib.network.http;

public final class f_2 {
    private f_2() {
    }

    public static String b(String url) {
        return url == null ? "" : url;
    }
}
