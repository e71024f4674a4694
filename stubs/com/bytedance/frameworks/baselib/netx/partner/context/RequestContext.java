// Stub: the request side of the maker's netx "partner" layer (a request passed to the partners).
package com.bytedance.frameworks.baselib.netx.partner.context;

import com.bytedance.retrofit2.b.c_2;

public final class RequestContext {
    private final c_2 request;

    public RequestContext(c_2 request) {
        this.request = request;
    }

    public c_2 request() {
        return request;
    }
}
