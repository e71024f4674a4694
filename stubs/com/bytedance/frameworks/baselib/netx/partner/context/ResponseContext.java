// Stub: the response side of the maker's netx "partner" layer: the typed response and a view of its
// raw headers (rawResponse().a(name) is the first value of that header, or null).
package com.bytedance.frameworks.baselib.netx.partner.context;

import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.z;

public final class ResponseContext<T> {
    private final z<T> response;

    public ResponseContext(z<T> response) {
        this.response = response;
    }

    public z<T> response() {
        return response;
    }

    public RawHeaders rawResponse() {
        return new RawHeaders(response);
    }

    public static final class RawHeaders {
        private final z<?> response;

        RawHeaders(z<?> response) {
            this.response = response;
        }

        public String a(String name) {
            b_2 header = response == null || response.b() == null ? null : response.b().a(name);
            return header == null ? null : header.b();
        }
    }
}
