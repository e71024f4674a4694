// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named fetch callback "h_2": how a fetcher hands back the body, an
// error or a cancellation.
package com.bytedance.lighten.core.d;

import java.io.InputStream;

public interface h_2 {
    /** The response body and its length (0 when unknown). */
    void a(InputStream body, int length);

    void a(Throwable error);

    /** The fetch was cancelled. */
    void a();
}
