// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named fetcher factory "q": one new fetcher per image request.
package com.bytedance.lighten.core;

import com.bytedance.lighten.core.d.l;

public interface q extends ImageFetcherFactory {
    l a();
}
