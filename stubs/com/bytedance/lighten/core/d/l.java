// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named network fetcher "l": prepares (a), runs (b) and cancels (a())
// one image request.
package com.bytedance.lighten.core.d;

import com.bytedance.lighten.core.i;

public interface l {
    void a(i request, h_2 callback);

    void b(i request, h_2 callback);

    void a();
}
