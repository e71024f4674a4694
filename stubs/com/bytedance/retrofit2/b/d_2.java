// Stub: the raw HTTP response of the maker's Retrofit fork, written from its callers:
// a() url, b() status code, c() reason, d() headers, e() body, f() successful, a(name) first header of that name.
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.mime.TypedInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class d_2 {
    private final String url;
    private final int status;
    private final String reason;
    private final List<b_2> headers;
    private final TypedInput body;

    public d_2(String url, int status, String reason, List<b_2> headers, TypedInput body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers == null ? Collections.<b_2>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
    }

    public String a() { return url; }

    public int b() { return status; }

    public String c() { return reason; }

    public List<b_2> d() { return headers; }

    public TypedInput e() { return body; }

    /** True for a 2xx status. */
    public boolean f() { return status >= 200 && status < 300; }

    /** First header with this name (case-insensitive), or null. */
    public b_2 a(String name) {
        if (name == null) return null;
        for (b_2 header : headers) {
            if (name.equalsIgnoreCase(header.a())) return header;
        }
        return null;
    }
}
