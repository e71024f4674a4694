// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named image fetch request "i": what one network fetch needs and
// the times it records.
package com.bytedance.lighten.core;

import android.net.Uri;

public class i {
    /** Start, response, second response and end times (ms); 0 while not reached. */
    public long a;
    public long b;
    public long c;
    public long d;
    /** Byte offset to resume from (a Range request when above 0). */
    public int e;
    /** The request id reported with the load. */
    public String f;
    /** The image URI. */
    public Uri h;
    /** Reports the response metrics when run. */
    public Runnable j;
    /** The caller's request context. */
    public Object k;

    public i(Uri uri) {
        this.h = uri;
    }
}
