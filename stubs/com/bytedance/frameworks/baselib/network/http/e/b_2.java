// Stub: stands in for the maker's network library (com.bytedance.frameworks.baselib, not served by
// any registry). Replaces its short-named store-region holder "e.b": a() is the instance, d() the
// region the network stack sends with every call (the "region" common parameter, see
// NetworkParams), "" when none is set.
package com.bytedance.frameworks.baselib.network.http.e;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    public String d() {
        String region = NetworkParams.getCommonParams().get("region");
        return region == null ? "" : region;
    }
}
