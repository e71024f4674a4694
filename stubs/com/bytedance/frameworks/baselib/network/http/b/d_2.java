// Stub: stands in for the maker's network library (com.bytedance.frameworks.baselib, not served by
// any registry). Replaces its short-named "http.b.d" exception: thrown when a request is made while
// the device has no network. ErrorType counts it as a network error.
package com.bytedance.frameworks.baselib.network.http.b;

import java.io.IOException;

public class d_2 extends IOException {
    public d_2() {
        super("network not available");
    }

    public d_2(String message) {
        super(message);
    }
}
